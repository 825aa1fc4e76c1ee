// Stand-in for the Baidu location SDK's LocationClientOption: the settings of a LocationClient;
// here only the interval between fixes.
package com.baidu.location;

public class LocationClientOption {

    private int mScanSpan;

    /** Milliseconds between fixes (0: as often as the device reports them). */
    public void setScanSpan(int scanSpan) {
        mScanSpan = scanSpan;
    }

    public int getScanSpan() {
        return mScanSpan;
    }
}
