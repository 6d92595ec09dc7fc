// Stand-in for the Flutter embedding's io.flutter.embedding.engine.systemchannels.NavigationChannel:
// keeps the initial route the app sets.
package io.flutter.embedding.engine.systemchannels;

public class NavigationChannel {
    private String initialRoute = "/";

    public void setInitialRoute(String initialRoute) {
        this.initialRoute = initialRoute;
    }
}
