package com.fenrano.api;

/** Receives the navigation's speech: engine start, each text to speak, and texts for the AI server. */
public interface TtsListener {
    void onInitTts();

    void textToSpeech(TtsText text);

    void postTtsStrToAiServer(String text);
}
