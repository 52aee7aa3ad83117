// Stand-in for Instabug (com.instabug.library) InstabugFeaturesManager: Instabug is not set up here, so every feature is off.
package com.instabug.library;

public class InstabugFeaturesManager {

    private static final InstabugFeaturesManager INSTANCE = new InstabugFeaturesManager();

    public static InstabugFeaturesManager getInstance() {
        return INSTANCE;
    }

    public Feature.State getFeatureState(Feature feature) {
        return Feature.State.DISABLED;
    }
}
