package com.bravotro.common.core.integration.resp;

import java.io.Serializable;

public class Dispatchinfo implements Serializable{

	/**
	 * Must stay unchanged for serialized instances to read back.
	 */
	public static final long serialVersionUID = -65775062491116387L;
	/**
	 * All identifiers, including webrtc_no, audio_meet_no and video_meet_no, are Strings, so
	 * leading zeros are kept and nothing is parsed or checked here.
	 */
	public String id;
	public String user_id;
	public String webrtc_no;
	public String audio_meet_no;
	public String video_meet_no;
	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}
	/**
	 * @return the user_id
	 */
	public String getUser_id() {
		return user_id;
	}
	/**
	 * @return the webrtc_no
	 */
	public String getWebrtc_no() {
		return webrtc_no;
	}
	/**
	 * @return the audio_meet_no
	 */
	public String getAudio_meet_no() {
		return audio_meet_no;
	}
	/**
	 * @return the video_meet_no
	 */
	public String getVideo_meet_no() {
		return video_meet_no;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * @param user_id the user_id to set
	 */
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	/**
	 * @param webrtc_no the webrtc_no to set
	 */
	public void setWebrtc_no(String webrtc_no) {
		this.webrtc_no = webrtc_no;
	}
	/**
	 * @param audio_meet_no the audio_meet_no to set
	 */
	public void setAudio_meet_no(String audio_meet_no) {
		this.audio_meet_no = audio_meet_no;
	}
	/**
	 * @param video_meet_no the video_meet_no to set
	 */
	public void setVideo_meet_no(String video_meet_no) {
		this.video_meet_no = video_meet_no;
	}
	
	
}
