package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's listener: every fix or failure arrives in
 * onReceiveLocation on the main thread; failures also come with a diagnostic text.
 */
public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);

    public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
    }
}
