// Stand-in for the Flutter embedding (the host program, not rebuilt): platform view factories by type.
package io.flutter.plugin.platform;

public interface PlatformViewRegistry {
    boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory);
}
