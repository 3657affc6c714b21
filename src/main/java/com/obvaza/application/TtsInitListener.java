/*
 * Receives the text-to-speech engine's init result and sets the application's ttsEnabled flag:
 * true only for SUCCESS, false for any other status.
 */
package com.obvaza.application;

import android.speech.tts.TextToSpeech;

class TtsInitListener
        implements TextToSpeech.OnInitListener
{
    TtsInitListener(ObvaZaApplication app)
    {
        this.app = app;
    }

    @Override
    public void onInit(int status)
    {
        this.app.ttsEnabled = status == TextToSpeech.SUCCESS;
    }

    final ObvaZaApplication app;
}
