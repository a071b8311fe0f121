/*
 * Contract for reading network time as a Long. Unlike the other model interfaces, it does not
 * extend IBaseMode.
 */
package sy.chat.api.model;

import sy.chat.api.callback.CallBack;

public interface ITimeModel {
    void getNtpTime(CallBack<Long> callBack);
}
