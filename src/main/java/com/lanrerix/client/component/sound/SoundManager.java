/*
 * A process-wide singleton that plays short effects through a SoundPool and the call-waiting tone
 * through one MediaPlayer. loadAll or loadSound must run before playShake, because play looks up
 * the pool id by key. SoundPool loads asynchronously, so a play right after loading may be silent.
 * playCallWait, stopMedia and releaseMp all share mPlayer.
 */
package com.lanrerix.client.component.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.lanrerix.shop5_sm8834.R;

import java.util.HashMap;

public class SoundManager {

	private  static SoundManager instance ;
	public static String KEY_SHAKE = "key_shake" ; 
	private SoundPool soundPool ;
	private HashMap<String, Integer> soundMap = new HashMap<String, Integer>() ;
	private MediaPlayer mPlayer;
	
	private SoundManager(){
		// At most three effects can play at once, all on the music stream.
		soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0) ; 
	}
	
	public static SoundManager getInstance(){
		if(instance == null){
			instance = new SoundManager() ; 
		}
		return instance ; 
	}
	
	/**
	 * 加载所有声音文件
	 */
	public void loadAll(Context context){
		//声音 第一个参数为id值  第二个 为代号的标志 
		loadSound(context, R.raw.shake,KEY_SHAKE);
	}
	
	
	/**
	 * 加载资源文件
	 * @param context    界面上下文 
	 * @param rawResId   资源文件id值 
	 * @param key        资源所有键值 
	 */
	public void loadSound(Context context,int rawResId,String key){
		int id = soundPool.load(context, rawResId, 1) ; 
		soundMap.put(key, id) ; 
	}
	
	
	/**
	 * 呼叫等待和回铃音
	 */
	public void playCallWait(Context mContext, boolean earmode){
		// Stopping and releasing the previous player first means only one tone player exists at a
		// time. With earmode the tone goes to the voice-call stream instead of music.
		stopMedia();
		
		mPlayer = new MediaPlayer();
		if(earmode){
			mPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
		} else {
			mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		}
		try {
			AssetFileDescriptor fd = mContext.getAssets().openFd("calldailling.mp3");
			mPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(),fd.getLength());
			mPlayer.prepare();
			mPlayer.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 关闭媒体播放
	 */
	public void stopMedia(){
		if (mPlayer != null) {
			mPlayer.stop();
			mPlayer.release();
			mPlayer = null;
		}
	}
	
	public int playShake(){
		return play(soundMap.get(KEY_SHAKE),0) ; 
	}
	
	
	public int play(int id,int loop){
		// Plays at full volume on both channels with priority 0 and normal rate. A loop of 0 plays
		// once and -1 repeats forever. The returned stream id is what stopPool expects, and it is
		// 0 if the play failed.
		return soundPool.play(id, 1f, 1f, 0, loop, 1.0f) ;
	}
	
	
	/**
	 * 停止播放 
	 * @param steamid
	 */
	public void stopPool(int steamid){
		soundPool.stop(steamid) ; 
	}
	
	
	public void releaseMp(Context mcontext){
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
	}
}
