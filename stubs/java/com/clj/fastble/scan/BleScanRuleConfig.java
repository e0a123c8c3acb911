// Stand-in for FastBle's com.clj.fastble.scan.BleScanRuleConfig: how long a scan runs and which
// advertised services it reports.
package com.clj.fastble.scan;

import java.util.UUID;

public class BleScanRuleConfig {

    private final UUID[] mServiceUuids;
    private final long mScanTimeOut;

    private BleScanRuleConfig(UUID[] serviceUuids, long scanTimeOut) {
        mServiceUuids = serviceUuids;
        mScanTimeOut = scanTimeOut;
    }

    /** The services a reported device must advertise one of; null reports every device. */
    public UUID[] getServiceUuids() {
        return mServiceUuids;
    }

    public long getScanTimeOut() {
        return mScanTimeOut;
    }

    public static class Builder {

        private UUID[] mServiceUuids;
        private long mScanTimeOut = 10000;

        public Builder setScanTimeOut(long timeOut) {
            mScanTimeOut = timeOut;
            return this;
        }

        public Builder setServiceUuids(UUID[] uuids) {
            mServiceUuids = uuids;
            return this;
        }

        public BleScanRuleConfig build() {
            return new BleScanRuleConfig(mServiceUuids, mScanTimeOut);
        }
    }
}
