/*
 * Receives one API response, checks its success flag through BaseBean and passes either the raw
 * response or an error text to a CallBack. Once setDestroy has been called with true, later onNext
 * and onError calls are ignored, and each setDestroy call also disposes the subscription.
 */
package sy.chat.api.observer;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import sy.chat.api.callback.CallBack;
import sy.chat.api.model.api.bean.BaseBean;
import sy.chat.api.util.GsonUtil;

/**
 * 此类是用户实现的具体请求订阅和回调
 */
public class BaseObserver implements Observer<Object> {

    /**
     * Set only once onSubscribe has run; onComplete and setDestroy dispose it.
     */
    private Disposable mDisposable;

    private boolean isDestroy;

    /**
     * 回调基类
     */
    private CallBack<Object> callBack;

    /**
     * 通过传入回调参数，实例化根类
     *
     * @param callBack
     */
    public BaseObserver(CallBack<Object> callBack) {
        this.callBack = callBack;
    }

    /**
     * 取消订阅
     */
    @Override
    public void onComplete() {

        if (mDisposable != null) {
            mDisposable.dispose();
        }

    }

    /**
     * 开始订阅
     */
    @Override
    public void onSubscribe(Disposable d) {
        this.mDisposable = d;
    }

    /**
     * 请求失败回调
     *
     * @param throwable
     */
    @Override
    public void onError(Throwable throwable) {
        // The throwable is dropped, so the caller gets the fixed ERR_SERVICE text, never the
        // throwable's own message.
        if (!isDestroy)
            callBack.onFail(ErrMessage.ERR_SERVICE.getErrName());
    }

    /**
     * 请求成功回调，其中处理返回code, 判断Bean是否 为空，然后回调
     *
     * @param object 回调Bean实体
     */
    @Override
    public void onNext(Object object) {
        if (!isDestroy) {
            // Converts the object to JSON and back into a BaseBean; JSON such as {} or [] gives
            // null, which leads to the parse-failure text below. On success the original object,
            // not the BaseBean, is what reaches onSuccess.
            BaseBean baseBean = GsonUtil.parseData(object, BaseBean.class);

            if (baseBean != null) {
                if (baseBean.isSuccess()) {
                    callBack.onSuccess(object);
                } else {
                    callBack.onFail(baseBean.getMessage());
                }
            } else callBack.onFail("数据解析失败！");
        }
    }

    /**
     * Passing true silences later onNext and onError calls; the subscription is disposed whichever
     * value is passed.
     */
    public void setDestroy(boolean destroy) {
        isDestroy = destroy;
        onComplete();
    }
}
