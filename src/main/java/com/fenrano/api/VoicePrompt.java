package com.fenrano.api;

/**
 * A plain data carrier with public mutable fields. voiceDataOff and voiceDataLen locate this
 * prompt's slice inside a larger audio file.
 */
public class VoicePrompt {
	/** 
	 * 语音事件.<br/>
	 * 包含播报所需的语音文本、音频数据等信息
	 */
	
	public int type; // 语音种类
	public int subType;// 语音子类型
	public int priority; ///< 优先级
	public int modifyMode; //播报模式
	public boolean isIncreasePriority;//是否提升优先级
	public long voiceDataOff; //拼接的音频在整个音频文件中的偏移量
	public long voiceDataLen; //拼接的音频数据在整个音频文件中的长度
	public long voiceDuration; // 该语音的播报时长, in ms
	public byte[] mp3Data; //播报音（mp3）
	public String text; // 播报文本
	public int voiceType;//语音供应商类型
	public int voiceVersion;//语音合成版本号
	public int ttsType; //tts播放模式
	public int ttsSubType;// tts播报方式
	public String eventId; // 事件类型ID
	public int voiceCode;
	public String extraData;
	public int extraFlag;
	public String extraTag;
}
