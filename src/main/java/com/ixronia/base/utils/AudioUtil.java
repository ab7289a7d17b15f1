package com.ixronia.base.utils;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.List;
import java.util.Locale;

public class AudioUtil {

    /**
     * The text-to-speech engines installed on the device.
     */
    public static List<TextToSpeech.EngineInfo> getTtsList(Context context) {
        TextToSpeech tts = new TextToSpeech(context, null);
        List<TextToSpeech.EngineInfo> engines = tts.getEngines();
        tts.shutdown();
        return engines;
    }

    /**
     * Starts the named engine; once it is ready its language is set to Chinese.
     */
    public static TextToSpeech initTTS(Context context, String engineName) {
        TextToSpeech[] tts = new TextToSpeech[1];
        tts[0] = new TextToSpeech(context, status -> {
            if (status == TextToSpeech.SUCCESS) {
                tts[0].setLanguage(Locale.CHINA);
            }
        }, engineName);
        return tts[0];
    }
}
