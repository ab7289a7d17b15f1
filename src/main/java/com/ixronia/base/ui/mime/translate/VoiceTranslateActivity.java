/*
 * A record tap starts the platform speech recognizer in the form language. onResults takes the
 * first hypothesis, shows it and asks the presenter to translate it from form to to.
 * getTransSuccess shows the translation and speaks it, flushing any speech still queued. The
 * recognizer and TextToSpeech are created in initView and released in onDestroy, and the other
 * recognizer and view callbacks do nothing.
 */
package com.ixronia.base.ui.mime.translate;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.view.View;

import com.ixronia.base.R;
import com.ixronia.base.databinding.ActivityVoiceTranslateBinding;
import com.ixronia.base.entitys.ContentDTO;
import com.ixronia.base.entitys.TransResultDTO;
import com.ixronia.base.entitys.WordsEntity;
import com.ixronia.base.ui.mime.toText.PictureContract;
import com.ixronia.base.ui.mime.toText.PicturePresenter;
import com.ixronia.base.utils.AudioUtil;
import com.viterbi.common.base.WrapperBaseActivity;

import java.util.List;

/**
 * Voice translation: speech from "form" is recognised, translated to "to" and read aloud.
 */
public class VoiceTranslateActivity extends WrapperBaseActivity<ActivityVoiceTranslateBinding, PictureContract.Presenter> implements PictureContract.View, RecognitionListener {

    /**
     * Language code from the intent, used both as the recognizer language and as the translation
     * source; to is the target.
     */
    private String form;
    private String to;
    private SpeechRecognizer recognizer;
    private TextToSpeech tts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_voice_translate);
    }

    @Override
    public void initView() {
        initToolBar("语音翻译");
        form = getIntent().getStringExtra("form");
        to = getIntent().getStringExtra("to");
        createPresenter(new PicturePresenter(this));
        List<TextToSpeech.EngineInfo> engines = AudioUtil.getTtsList(mContext);
        // Uses the first installed engine via AudioUtil.initTTS, which sets Chinese once ready.
        // With no engine listed, a default instance is made with no listener, so its language is
        // left as it is.
        tts = engines.isEmpty() ? new TextToSpeech(mContext, null) : AudioUtil.initTTS(mContext, engines.get(0).name);
        // Recognition results arrive through this activity's RecognitionListener methods.
        recognizer = SpeechRecognizer.createSpeechRecognizer(this);
        recognizer.setRecognitionListener(this);
    }

    @Override
    public void bindEvent() {
        binding.setOnClickListener(this::onClickCallback);
    }

    @Override
    public void onClickCallback(View v) {
        if (v.getId() == R.id.tv_record) {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, form);
            recognizer.startListening(intent);
        }
    }

    @Override
    public void onResults(Bundle results) {
        List<String> list = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        // A null or empty list, or an empty first entry, ends here without a translation request.
        String text = list == null || list.isEmpty() ? null : list.get(0);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        binding.tvSource.setText(text);
        presenter.getTrans(mContext, text, form, to);
    }

    @Override
    public void getTransSuccess(TransResultDTO resultDTO) {
        binding.tvResult.setText(resultDTO.getDst());
        // Utterance id is vt; QUEUE_FLUSH drops whatever is still being spoken.
        tts.speak(resultDTO.getDst(), TextToSpeech.QUEUE_FLUSH, null, "vt");
    }

    @Override
    protected void onDestroy() {
        // Both are released here, and neither can be used afterward.
        super.onDestroy();
        recognizer.destroy();
        tts.shutdown();
    }

    @Override
    public void getWordSuccess(List<WordsEntity> wordsEntities) {
    }

    @Override
    public void getTransBitmapSuccess(List<ContentDTO> contents, String path) {
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
    }

    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onError(int error) {
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }
}
