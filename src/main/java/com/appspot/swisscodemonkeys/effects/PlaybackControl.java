package com.appspot.swisscodemonkeys.effects;

public interface PlaybackControl {
	void stop();
	void play();
}
