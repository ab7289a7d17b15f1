// Stands in for the maker's base library (com.viterbi.common): presenter base with Gson and a plain HTTP GET client.
package com.viterbi.common.base;

import com.google.gson.Gson;
import com.viterbi.common.api.SimpleMyCallBack;
import com.viterbi.common.entitys.APIException;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public abstract class BaseCommonPresenter<V extends BaseView> implements BasePresenter {
    protected V view;
    protected Gson mGson = new Gson();
    protected ApiWrapper mApiWrapper = new ApiWrapper();

    public BaseCommonPresenter(V view) { this.view = view; }

    protected void newMyConsumer(Observable<?> observable, SimpleMyCallBack callBack) {
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
            view.hideLoading();
            callBack.onNext(o);
        }, e -> {
            view.hideLoading();
            callBack.onError(new APIException(e.getMessage() != null ? e.getMessage() : e.toString()));
        });
    }

    public class ApiWrapper {
        public Observable<Object> commonRequest_get_object(String url) {
            return Observable.fromCallable(() -> {
                try (Reader reader = new InputStreamReader(new URL(url).openStream(), StandardCharsets.UTF_8)) {
                    return mGson.fromJson(reader, Object.class);
                }
            });
        }
    }
}
