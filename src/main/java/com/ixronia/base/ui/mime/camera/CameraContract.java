/*
 * Empty view and presenter contracts on the common base types for the camera screen.
 */
package com.ixronia.base.ui.mime.camera;

import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.BaseView;

public interface CameraContract {

    interface View extends BaseView {
    }

    interface Presenter extends BasePresenter {
    }
}
