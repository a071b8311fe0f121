/*
 * Fans each posted ObData out, on the posting thread, to the observers held by one shared
 * instance; an exception thrown by an observer stops delivery to the observers after it. The
 * copy-on-write list lets observers register or unregister during a post.
 */
package sy.chat.common.observer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Carries each posted event to every registered observer, at once on the posting thread.
 */
public class EventCar {
    private static final EventCar DEFAULT = new EventCar();
    private final List<Observer> observers = new CopyOnWriteArrayList<>();

    public static EventCar getDefault() {
        return DEFAULT;
    }

    public void register(Observer observer) {
        // Duplicates, judged by equals, are skipped, so an observer registered twice still gets
        // each event once.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unregister(Observer observer) {
        observers.remove(observer);
    }

    @SuppressWarnings("unchecked")
    public void post(ObData obData) {
        for (Observer observer : observers) {
            observer.upData(obData);
        }
    }
}
