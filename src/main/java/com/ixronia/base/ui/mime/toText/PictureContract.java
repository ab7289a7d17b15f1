/*
 * Defines the contract between the picture translation screens and their presenter: the presenter
 * runs OCR, text translation and whole-image translation, and reports each result back through the
 * matching view callback.
 */
package com.ixronia.base.ui.mime.toText;

import android.app.Activity;
import android.content.Context;

import com.ixronia.base.entitys.ContentDTO;
import com.ixronia.base.entitys.TransResultDTO;
import com.ixronia.base.entitys.WordsEntity;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.BaseView;

import java.util.List;

public interface PictureContract {

    interface View extends BaseView {

        void getWordSuccess(List<WordsEntity> wordsEntities);

        void getTransSuccess(TransResultDTO resultDTO);

        /**
         * Receives the translated text blocks together with the path of the image file that was
         * sent for translation.
         */
        void getTransBitmapSuccess(List<ContentDTO> contents, String path);

    }

    interface Presenter extends BasePresenter {

        void getWord(Context mContext, String filePath, String token);

        void getTrans(Context mContext, String text, String from, String to);

        void getTransBitmap(Activity mContext, String path, String from, String to);

    }
}
