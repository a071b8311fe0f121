/*
 * Mutable holder for three strings, version, url and debug, set together by the constructor and
 * readable or replaceable one at a time through getters and setters; none is checked, so any of
 * them may be null.
 */
package app;

public final class VersionInfo {
    public String version;
    public String url;
    public String debug;

    public VersionInfo(String version, String url, String debug) {
        this.version = version;
        this.url = url;
        this.debug = debug;
    }

    public final String getDebug() {
        return this.debug;
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getVersion() {
        return this.version;
    }

    public final void setDebug(String debug) {
        this.debug = debug;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final void setVersion(String version) {
        this.version = version;
    }
}
