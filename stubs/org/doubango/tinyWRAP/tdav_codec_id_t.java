package org.doubango.tinyWRAP;

/* Stand-in for the native doubango tinyWRAP library (not served by any registry): plain Java that lets the SIP stack run and reports its states. */
public enum tdav_codec_id_t {
    tdav_codec_id_none(0),
    tdav_codec_id_amr_nb_oa(1),
    tdav_codec_id_amr_nb_be(2),
    tdav_codec_id_amr_wb_oa(4),
    tdav_codec_id_amr_wb_be(8),
    tdav_codec_id_gsm(16),
    tdav_codec_id_pcma(32),
    tdav_codec_id_pcmu(64),
    tdav_codec_id_ilbc(128),
    tdav_codec_id_speex_nb(256),
    tdav_codec_id_speex_wb(512),
    tdav_codec_id_speex_uwb(1024),
    tdav_codec_id_bv16(2048),
    tdav_codec_id_bv32(4096),
    tdav_codec_id_opus(8192),
    tdav_codec_id_g729ab(16384),
    tdav_codec_id_g722(32768),
    tdav_codec_id_h261(65536),
    tdav_codec_id_h263(131072),
    tdav_codec_id_h263p(262144),
    tdav_codec_id_h263pp(524288),
    tdav_codec_id_h264_bp(1048576),
    tdav_codec_id_h264_mp(2097152),
    tdav_codec_id_h264_hp(4194304),
    tdav_codec_id_h264_svc(8388608),
    tdav_codec_id_theora(16777216),
    tdav_codec_id_mp4ves_es(33554432),
    tdav_codec_id_vp8(67108864);

    private final int swigValue;

    tdav_codec_id_t(int swigValue) {
        this.swigValue = swigValue;
    }

    public final int swigValue() {
        return swigValue;
    }
}
