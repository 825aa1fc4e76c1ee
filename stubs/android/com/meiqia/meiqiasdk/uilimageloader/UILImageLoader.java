// Stand-in for the Meiqia SDK's UILImageLoader: the picture loader its screens would use (through
// Universal Image Loader). The plain conversation screen shows no pictures, so it does nothing.
package com.meiqia.meiqiasdk.uilimageloader;

public class UILImageLoader {
}
