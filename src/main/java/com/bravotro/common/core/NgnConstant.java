package com.bravotro.common.core;

import com.bravotro.common.core.integration.interf.IKeep;

public interface NgnConstant extends IKeep {

    /**
     * Each constant carries a display label that getValue returns.
     */
    enum SOSType{
        AUDIO("语音"),
        VIDEO("视频");

        SOSType(String v){
            mValue = v;
        }

        public String getValue(){
            return mValue;
        }

        public String mValue;
    }

    /**
     * Sizes are width x height strings, for example SIZE_720P gives "1280x720".
     */
    enum VideoSize{
        SIZE_360P("640x360"),
        SIZE_720P("1280x720"),
        SIZE_1080P("1920x1080");

        VideoSize(String v){
            mSize = v;
        }

        public String getSize(){
            return mSize;
        }

        public String mSize;
    }

    /**
     * Values are the lowercase transport names.
     */
    enum SignalTransferType{
        TCP("tcp"),
        UDP("udp");

        SignalTransferType(String v){
            mValue = v;
        }

        public String getValue(){
            return mValue;
        }

        public String mValue;
    }
}
