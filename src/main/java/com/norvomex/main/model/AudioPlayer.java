/*
 * Wraps one Android MediaPlayer that plays either a file path or an mp3 from the app's assets,
 * with started and paused flags tracked beside it. Each play call first releases any previous
 * player and builds a new one with prepared, completion and error listeners. When a track
 * finishes, the optional AudioPlayerController is asked for the next track. start and pause set
 * the pause flag first and touch the player only after playback has been marked as started. Load
 * failures set the static hasError flag, which all instances share and nothing here clears.
 */
package com.norvomex.main.model;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.norvomex.main.AppConst;
import com.norvomex.main.controller.AudioPlayerController;

import java.io.IOException;

public class AudioPlayer {
	public static boolean hasError = false;
	private AudioPlayerController mPlayerController;
	private boolean isStartPlay;
	private boolean isPause;

	public AudioPlayer(AudioPlayerController controller) {
		isStartPlay = false;
		isPause = false;

		mPlayerController = controller;
	}

	public AudioPlayer() {
		isStartPlay = false;
		isPause = false;
	}

	public boolean isPause() {
		return isPause;

	}
	
	public void setPauseState(boolean isPause)
	{
		this.isPause = isPause;
	}
	
	public boolean getPauseState() {
		return isPause;
	}
	
	public boolean getStartPlayState() {
		return isStartPlay;
	}
	
	/**
	 * Clears both flags even when there is no player, so start and pause then do nothing until
	 * something marks playback as started again.
	 */
	public  void resetMediaPlayer() {
		isStartPlay = false;
		isPause = false;
		if(mPlayer != null) {
			mPlayer.release();
			mPlayer =  null;
			System.gc();
		}
	}

	private MediaPlayer mPlayer;
	private void createMediaPlayer() {
		// Releasing first means the null check below always passes, so each play call gets a new
		// player.
		resetMediaPlayer();
		if (null == mPlayer) {
			mPlayer = new MediaPlayer();

			if (null != mPlayer) {
				mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mp) {
						try {
							// isStartPlay is still false at this point, so start() only clears the
							// pause flag without calling mPlayer.start(); the flag is set right
							// after.
							if (mPlayer != null && !isStartPlay) {
								start();
								isStartPlay = true;
							}
						} catch (IllegalStateException e) {
						}
					}
				});
			}
			
			if (null != mPlayer) {
				mPlayer.setOnCompletionListener(new MediaPlayerOnCompletionListener());
			}
			
			if(null != mPlayer) {
				mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
					@Override
					public boolean onError(MediaPlayer mp, int what, int extra) {
						// Releases both the callback's player and the field's player, then returns
						// true so MediaPlayer treats the error as handled and does not go on to
						// call the completion listener.
						mp.release();
						if(mPlayer!=null) {
							mPlayer.release();
							mPlayer = null;
						}
						System.gc();
						return true;
					}
				});
			}
		}
	}

	public MediaPlayer getPlayer() {
		return mPlayer;
	}

	public boolean isPlaying() {
		try {
			// All four conditions must hold; if MediaPlayer.isPlaying throws IllegalStateException
			// in a bad state, the answer is false.
			return getStartPlayState()
					&& !getPauseState()
					&& mPlayer != null
					&& mPlayer.isPlaying();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		return false;
	}

	// 恢复
	public void restart() {

		// Unlike start, this resumes without checking the flags and marks playback as started,
		// leaving the pause flag unchanged.
		try {
			if (mPlayer != null) {
				mPlayer.start();
				isStartPlay = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 播放
	public void start() {
		try {
			setPauseState(false);
			// The pause flag was just cleared, so in effect this needs only a started playback and
			// a live player.
			if (getStartPlayState() && !getPauseState() && mPlayer != null) {
				mPlayer.start();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	public void pause() {

		try {
			setPauseState(true);

			if (getStartPlayState() && getPauseState() && mPlayer != null) {
				mPlayer.pause();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}

	}
	
	public void playLocalMedia(String filepath) {
		if (filepath == null || filepath.length() < 1) {
			return;
		}
		// Paths outside AppConst.SDPATH that contain ".mp3" are read as asset names, e.g.
		// "music/a.mp3" goes to playAssetsMusic, while a path under SDPATH is read from disk.
		if(!filepath.startsWith(AppConst.SDPATH) && filepath.indexOf(".mp3") >= 0){
			playAssetsMusic(filepath);
			return;
		}
		try {
			createMediaPlayer();
			if (mPlayer != null) {
						mPlayer.setDataSource(filepath);
						// Prepares synchronously and starts directly without setting isStartPlay;
						// only the prepared listener and restart set that flag.
						mPlayer.prepare();
						mPlayer.start();
			}

		} catch (IllegalArgumentException e) {
			hasError = true;
			e.printStackTrace();
		} catch (IllegalStateException e) {
			hasError = true;
			e.printStackTrace();
		} catch (IOException e) {
			hasError = true;
			e.printStackTrace();
		} catch (Exception e) {
			hasError = true;
		}
	}
	public void playAssetsMusic(String filepath) {
		try {
			AssetFileDescriptor fileDescriptor = AppConst.getContext().getResources().getAssets().openFd(filepath);
			try {
				createMediaPlayer();
				if (null != mPlayer) {
					mPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
				}
			} finally {
				// Closed as soon as setDataSource has returned, which MediaPlayer allows because
				// it keeps its own reference to the descriptor.
				fileDescriptor.close();
			}
			if (null != mPlayer) {
				mPlayer.prepare();
			}
			if (null != mPlayer) {
				// restart both starts playback and sets isStartPlay, unlike the file-path branch.
				restart();
			}
		} catch (IllegalStateException e) {
			hasError = true;
			e.printStackTrace();
		} catch (IOException e) {
			hasError = true;
			e.printStackTrace();
		}
	}

	// 释放
	public void release() {
		resetMediaPlayer();
	}
	class MediaPlayerOnCompletionListener implements MediaPlayer.OnCompletionListener {

		@Override
		public void onCompletion(MediaPlayer mp) {
			// Clearing the flag first makes start and pause do nothing until the next track is
			// marked as started.
			isStartPlay = false;
			if (mPlayerController != null) {
				mPlayerController.playNextMusic();
			}
		}
	}
	public float getVolume() {
		return 0;
	}

}
