package com.huawei.hms.ml.scan;

/** Stand-in for Huawei HMS Scan Kit's HmsScanAnalyzerOptions (kit not served). */
public class HmsScanAnalyzerOptions {
    /**
     * The stub's decoder reads neither field, unlike the kit's, which limits itself to these
     * types.
     */
    public final int[] scanTypes;
    public final boolean photoMode;

    HmsScanAnalyzerOptions(int[] scanTypes, boolean photoMode) {
        this.scanTypes = scanTypes;
        this.photoMode = photoMode;
    }

    public static class Creator {
        private int[] scanTypes = {HmsScanBase.ALL_SCAN_TYPE};
        private boolean photoMode;

        public Creator setHmsScanTypes(int type, int... moreTypes) {
            scanTypes = new int[moreTypes.length + 1];
            scanTypes[0] = type;
            System.arraycopy(moreTypes, 0, scanTypes, 1, moreTypes.length);
            return this;
        }

        public Creator setPhotoMode(boolean photoMode) {
            this.photoMode = photoMode;
            return this;
        }

        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions(scanTypes, photoMode);
        }
    }
}
