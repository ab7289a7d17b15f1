/*
 * Shows recognised source text and its translation, and lets the user copy them or translate
 * again. The texts arrive as "from" and "to" intent extras. The language codes are kept separately
 * in the form and to fields, which the two spinners and the swap button update. The commit button
 * sends the current source text through PicturePresenter.getTrans, and getTransSuccess writes the
 * result into the second text view. A TextToSpeech engine is created at start-up from the
 * installed engine list and shut down in onDestroy.
 */
package com.ixronia.base.ui.mime.toText;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.StringUtils;
import com.skydoves.powerspinner.OnSpinnerItemSelectedListener;
import com.ixronia.base.R;
import com.ixronia.base.databinding.ActivityTextShowBinding;
import com.ixronia.base.entitys.ContentDTO;
import com.ixronia.base.entitys.TransResultDTO;
import com.ixronia.base.entitys.WordsEntity;
import com.ixronia.base.utils.AudioUtil;
import com.ixronia.base.utils.VTBStringUtils;
import com.viterbi.common.base.BaseActivity;
import com.viterbi.common.utils.ToastUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TextShowActivity extends BaseActivity<ActivityTextShowBinding, PictureContract.Presenter> implements PictureContract.View {

    private TextToSpeech tts;
    /**
     * Maps each engine label to its engine name, filled in by getTtsListData.
     */
    private Map tts_map = new HashMap();  //存储TTS的名称和包名键值对
    private float pitchNum = 1, speechRateNum = 1;
    /**
     * Source language code sent to getTrans. It starts as "zh" and changes through spinnerOne or
     * the swap button.
     */
    private String form = "zh";
    private String to = "en";
    /**
     * The tab that is currently highlighted. The value -1 means none, so the first selected call
     * always applies its styling.
     */
    private int tag = -1;

    private String savePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_text_show);
    }

    @Override
    public void initView() {
        // These extras hold the texts to display. They are not language codes, and they shadow
        // nothing outside this method.
        String from = getIntent().getStringExtra("from");
        String to = getIntent().getStringExtra("to");
        binding.tvFrom.setText(from);
        binding.tvTo.setText(to);

        getTtsListData();

        createPresenter(new PicturePresenter(this));

    }

    @Override
    public void bindEvent() {
        binding.setOnClickListener(this::onClickCallback);

        binding.spinnerOne.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int oldIndex, @androidx.annotation.Nullable String oldItem, int newIndex, String newItem) {
                // Spinner items are display names, and VTBStringUtils.getKey converts one into the
                // code the translation request needs.
                form = VTBStringUtils.getKey(newItem);
            }
        });

        binding.spinnerTwo.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int oldIndex, @androidx.annotation.Nullable String oldItem, int newIndex, String newItem) {
                to = VTBStringUtils.getKey(newItem);
            }
        });
    }

    @Override
    public void onClickCallback(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_copy_one:
                VTBStringUtils.copyText(this, binding.tvFrom.getText().toString());
                break;
            case R.id.iv_copy_two:
                VTBStringUtils.copyText(this, binding.tvTo.getText().toString());
                break;
            // Swaps the two codes and shows their names as spinner hints. The spinners' selected
            // items are left untouched.
            case R.id.iv_switch:
                String temp = form;
                form = to;
                to = temp;
                binding.spinnerOne.setHint(VTBStringUtils.getName(form));
                binding.spinnerTwo.setHint(VTBStringUtils.getName(to));
                break;
            // Hides the translation controls, then copies both texts to the clipboard joined by a
            // newline.
            case R.id.ll_01:
                selected(1);
                binding.con01.setVisibility(View.INVISIBLE);
                binding.con02.setVisibility(View.INVISIBLE);
                binding.tvCommit.setVisibility(View.INVISIBLE);
                VTBStringUtils.copyText(this, binding.tvFrom.getText().toString() + "\n" + binding.tvTo.getText().toString());
                ToastUtils.showShort("复制成功");
                break;
            case R.id.ll_03:
                selected(3);
                binding.con01.setVisibility(View.VISIBLE);
                binding.con02.setVisibility(View.VISIBLE);
                binding.tvCommit.setVisibility(View.VISIBLE);
                break;
            // Translates whatever is currently in tvFrom from form to to. Empty text sends no
            // request.
            case R.id.tv_commit:
                String from = binding.tvFrom.getText().toString();
                if (!StringUtils.isEmpty(from)){
                    presenter.getTrans(mContext, from, form, to);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns early when the tab is already selected. Cases 2 and 4 show both tabs in the
     * unselected style, while 1 and 3 highlight their own tab in green.
     */
    private void selected(int position) {
        if (tag == position) {
            return;
        }
        tag = position;

        switch (position) {
            case 1:
                binding.iv01.setImageResource(R.mipmap.aa_tpfd_fz1);
                binding.iv03.setImageResource(R.mipmap.aa_tpfd_fy);
                binding.tv01.setTextColor(ContextCompat.getColor(mContext, R.color.colorGreenA7F));
                binding.tv03.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhiteFFF));
                break;
            case 2:
                binding.iv01.setImageResource(R.mipmap.aa_tpfd_fz);
                binding.iv03.setImageResource(R.mipmap.aa_tpfd_fy);
                binding.tv01.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhiteFFF));
                binding.tv03.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhiteFFF));
                break;
            case 3:
                binding.iv01.setImageResource(R.mipmap.aa_tpfd_fz);
                binding.iv03.setImageResource(R.mipmap.aa_tpfd_fy1);
                binding.tv01.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhiteFFF));
                binding.tv03.setTextColor(ContextCompat.getColor(mContext, R.color.colorGreenA7F));
                break;
            case 4:
                binding.iv01.setImageResource(R.mipmap.aa_tpfd_fz);
                binding.iv03.setImageResource(R.mipmap.aa_tpfd_fy);
                binding.tv01.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhiteFFF));
                binding.tv03.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhiteFFF));
                break;
            default:
                break;
        }
    }


    /**
     * 获取语音列表
     */
    public void getTtsListData() {
        // The engine list is reversed, and the first entry after reversal is the one initialised.
        // An empty list makes voiceEngines[0] throw, the catch logs it, and tts stays null, which
        // onDestroy checks for.
        try {
            List<TextToSpeech.EngineInfo> ttsDatas = AudioUtil.getTtsList(mContext);
            Collections.reverse(ttsDatas);  //反序排列语音列表
            String[] voiceEngines = new String[ttsDatas.size()];
            for (int i = 0; i < ttsDatas.size(); i++) {
                voiceEngines[i] = ttsDatas.get(i).label;
                tts_map.put(ttsDatas.get(i).label, ttsDatas.get(i).name);
            }
            tts = AudioUtil.initTTS(mContext, tts_map.get(voiceEngines[0]).toString());
            //句子/段落朗读结束时停止
            tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String utteranceId) {

                }

                @Override
                public void onDone(String utteranceId) {
                    // Stops the engine once an utterance finishes.
                    tts.stop();
                }

                @Override
                public void onError(String utteranceId) {

                }

                @Override
                public void onError(String utteranceId, int errorCode) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getWordSuccess(List<WordsEntity> wordsEntities) {

    }

    @Override
    public void getTransSuccess(TransResultDTO resultDTO) {
        // Only the translated dst text is shown, and it replaces the previous translation.
        if (resultDTO != null) {
            binding.tvTo.setText(resultDTO.getDst());
        }
    }

    @Override
    public void getTransBitmapSuccess(List<ContentDTO> contents, String path) {

    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against tts never having been created in getTtsListData.
        if (tts != null) {
            tts.shutdown();
        }
    }
}
