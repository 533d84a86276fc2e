/*
 * Plays game audio through one shared instance: looped ambient and menu music on two MediaPlayers,
 * and short effects from a SoundPool looked up by string key. initSounds must run before
 * recordSound or any play call, because only it creates the pool, the key map and the AudioManager
 * handle. getInstance(Context,int) reruns initSounds on every call, so each call starts a fresh
 * pool and a fresh ambient track. Callers register effect resources under keys with recordSound,
 * then trigger them with playSound or playLoopSound, whose volume follows the device's
 * music-stream level.
 */
package com.syvitra;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;

import java.util.HashMap;

public class ManagerAudio 
{
	/**
	 * Keys for mapSounds; a caller registers a resource under one with recordSound before
	 * playSound can find it.
	 */
	public static final String CHARACTER_DIE_SOUND = "CHARACTER_DIE_SOUND";
	public static final String CHARACTER_COLLISION_BAD_ITEM_SOUND = "CHARACTER_COLLISION_BAD_ITEM_SOUND";
	public static final String CHARACTER_COLLISION_GOD_ITEM_SOUND = "CHARACTER_COLLISION_GOD_ITEM_SOUND";

	public static final String NPC_DIE_SOUND = "NPC_DIE_SOUND";
	public static final String NPC_COLLISION_BAD_ITEM_SOUND = "NPC_COLLISION_BAD_ITEM_SOUND";
	public static final String NPC_COLLISION_GOD_ITEM_SOUND = "NPC_COLLISION_GOD_ITEM_SOUND";

	public static final String TARGET_SOUND_ON_TOUCHED = "TARGET_SOUND_ON_TOUCHED";


	/**
	 * Created lazily by either getInstance overload; the private constructor leaves these as the
	 * only way to get an instance.
	 */
	private static ManagerAudio instance=null;

	private AudioManager managerAudio;

	private SoundPool poolSounds;

	private Context context;

	private MediaPlayer menusMusic;

	private MediaPlayer ambientSound;

	/**
	 * Maps a caller's key to the sample ID that SoundPool.load returned; rebuilt empty by each
	 * initSounds, since IDs belong to the pool that loaded them.
	 */
	private HashMap<String,Integer> mapSounds;

	/**
	 * Reruns initSounds even when the instance already exists, which drops every sound recorded
	 * before.
	 */
	public static ManagerAudio getInstance(Context context,int idAmbientMusic){
		if(instance==null){
			instance = new ManagerAudio();
		}
		instance.initSounds(context,idAmbientMusic);
		return instance;
	}

	/**
	 * Returns the instance without initializing it; play calls made through it need an earlier
	 * initSounds.
	 */
	public static ManagerAudio getInstance()
	{
		synchronized (ManagerAudio.class) {
			if(instance==null)
			{
				instance = new ManagerAudio();
			}
			return instance;
		}
	}

	private ManagerAudio()
	{

	}

	public void initSounds(Context context,int idAmbientMusic){
		this.context = context;
		// A level loaded again replaces the pool and the music of the one before, so those are
		// released first.
		if(poolSounds!=null)
			poolSounds.release();
		if(ambientSound!=null)
			ambientSound.release();
		// Up to 400 effects can sound at once, all on the music stream.
		poolSounds  = new SoundPool(400, AudioManager.STREAM_MUSIC, 100);
		mapSounds = new HashMap<String, Integer>();
		managerAudio = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);

		// MediaPlayer.create hands back a player that is already prepared and ready for start().
		ambientSound = MediaPlayer.create(context, idAmbientMusic);
		ambientSound.setLooping(true);
		ambientSound.setVolume(1, 1);
	}

	/**
	 * Replaces any earlier menu track, releasing its player first.
	 */
	public void initMenuMusic(Context context,int menuMusic){
		if(menusMusic!=null)
			menusMusic.release();
		this.menusMusic = MediaPlayer.create(context, menuMusic);
		menusMusic.setLooping(true);
		menusMusic.setVolume(1, 1);
	}

	public void recordSound(String index,int SoundID){
		// A key already present keeps its first sample, so recording the same key twice loads only
		// once.
		if(!mapSounds.containsKey(index)){
			mapSounds.put(index, poolSounds.load(context, SoundID, 1));
		}
	}

	public void playMenusMusic()
	{

		// The outer catch also absorbs the case where initMenuMusic has not run and menusMusic is
		// still null.
		try{
			if(!menusMusic.isPlaying())
			{
				try 
				{
					// A player from MediaPlayer.create or after pause() is already prepared, so
					// this throws IllegalStateException; the empty catch lets start() go on and
					// resume the track.
					menusMusic.prepare();
				} 
				catch (Exception e) 
				{
				}
				Log.v("Iniciar musica de menu","Iniciar musica de menu");
				menusMusic.start();
			}
		}
		catch(Exception e)
		{}
	}

	public void stopMenusMusic()
	{
		try{
			if(menusMusic.isPlaying())
			{
				// Pauses rather than stops, so the next playMenusMusic resumes from the same
				// position without a new prepare.
				menusMusic.pause();
			}
		}
		catch(Exception e)
		{}
	}

	public void playAmbientMusic(){
		try{
			if(!ambientSound.isPlaying()){
				try {
					ambientSound.prepare();
				} 
				catch (Exception e) {}
				ambientSound.start();
			}
		}
		catch(Exception e)
		{

		}
	}

	public void stopAmbientMusic(){
		try{
			if(ambientSound.isPlaying()){
				// Pausing keeps the player prepared, so playAmbientMusic can resume it.
				ambientSound.pause();
			}
		}
		catch(Exception e){}

	}

	public void playSound(String index){
		float volumen,volumen_actual,volumen_maximo;
		Log.v("Play sound", "Sound:"+index);
		// An unrecorded key does nothing beyond the log line.
		if(mapSounds.containsKey(index)){
			Log.v("Esta el sonido", "Esta el sonido");
			volumen_actual = managerAudio.getStreamVolume(AudioManager.STREAM_MUSIC);
			volumen_maximo = managerAudio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			// Float division scales the stream level into SoundPool's 0 to 1 range: current 6 of
			// max 15 gives 0.4 on both channels.
			volumen = volumen_actual/volumen_maximo;
			// Priority 1, loop 0 plays once, rate 1 is normal speed.
			poolSounds.play(mapSounds.get(index), volumen, volumen, 1, 0, (float)1);
		}
	}

	/**
	 * Loop -1 repeats the sample until it is stopped; index must already be recorded, since the
	 * map result is unboxed directly.
	 */
	public void playLoopSound(String index){
		float volumen = managerAudio.getStreamVolume(AudioManager.STREAM_MUSIC);
		float volumen_maximo = managerAudio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		volumen/=volumen_maximo;
		poolSounds.play(mapSounds.get(index), volumen, volumen, 1, -1, (float)1);
	}
}
