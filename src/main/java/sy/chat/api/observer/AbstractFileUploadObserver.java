package sy.chat.api.observer;

import io.reactivex.observers.DefaultObserver;

import sy.chat.api.callback.ProgressCallBack;

/**
 * 此类是文件上传监听者，监听成功和失败后调用回调函数
 */
public abstract class AbstractFileUploadObserver<T> extends DefaultObserver<T> {


    /**
     * 文件上传回调
     */
    private ProgressCallBack<T> callBack;

    /**
     * 通过传入上传回调参数，实例化根类
     *
     * @param callBack
     */
    public AbstractFileUploadObserver(ProgressCallBack<T> callBack) {
        this.callBack = callBack;
    }

    public static AbstractFileUploadObserver build(ProgressCallBack o) {

        return new AbstractFileUploadObserver(o) {

            @Override
            public void onComplete() {
            }
        };
    }

    /**
     * 获取当前Observer 的callback 引用
     *
     * @return callback
     */
    public ProgressCallBack<T> getCallBack() {
        return callBack;
    }


    /**
     * 请求失败回调
     *
     * @param throwable
     */
    @Override
    public void onError(Throwable throwable) {
        getCallBack().onFail(throwable.getMessage());
    }

    /**
     * 请求成功回调
     *
     * @param object 回调Bean实体
     */
    @Override
    public void onNext(T object) {
        getCallBack().onSuccess(object);
    }

    /**
     * 当前上传进度回调
     *
     * @param bytesWrite  以及写入的字节数
     * @param contentLength 总字节数
     */
    public void onProgressChange(long bytesWrite, long contentLength) {
        getCallBack().onProgress((int) (100 * bytesWrite / contentLength));
    }

    /**
     * 给 callback 进行赋值
     *
     * @param callBack 当前回调类
     */
    public void setCallBack(ProgressCallBack<T> callBack) {
        this.callBack = callBack;
    }
}
