/*
 * Holds the image source names for the three layers of a stage background, back, medium and front,
 * as public fields with matching getters and setters.
 */
package com.valsavik.lists;

public class Background {

    /**
     * Plain names as given, not loaded images; public, so they can be read or set without the
     * accessors.
     */
    public String stage_background_layer_back_image_source;
    public String stage_background_layer_medium_image_source;
    public String stage_background_layer_front_image_source;

    /**
     * Arguments map in order: the first to the back layer, the second to medium, the third to
     * front.
     */
    public Background(String nameBackground1, String nameBackground2, String nameBackground3)
    {
        stage_background_layer_back_image_source = nameBackground1;
        stage_background_layer_medium_image_source = nameBackground2;
        stage_background_layer_front_image_source = nameBackground3;
    }

    public String getStage_background_layer_back_image_source() {
        return stage_background_layer_back_image_source;
    }

    public void setStage_background_layer_back_image_source(
            String stage_background_layer_back_image_source) {
        this.stage_background_layer_back_image_source = stage_background_layer_back_image_source;
    }

    public String getStage_background_layer_medium_image_source() {
        return stage_background_layer_medium_image_source;
    }

    public void setStage_background_layer_medium_image_source(
            String stage_background_layer_medium_image_source) {
        this.stage_background_layer_medium_image_source = stage_background_layer_medium_image_source;
    }

    public String getStage_background_layer_front_image_source() {
        return stage_background_layer_front_image_source;
    }

    public void setStage_background_layer_front_image_source(
            String stage_background_layer_front_image_source) {
        this.stage_background_layer_front_image_source = stage_background_layer_front_image_source;
    }

}
