/*
 * Wraps the list of photos in a collection under the JSON key "images". It is Serializable so
 * screens can pass whole collections as intent extras.
 */
package com.ixnera.piczar.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "images"
})
public class PhotoCollection implements Serializable {

    // A fixed id keeps the serialized form compatible as long as the fields do not change
    // incompatibly.
    private static final long serialVersionUID = -4549260571389419172L;
    // Stays null until JSON or a setter supplies it, so getImages can return null.
    @JsonProperty("images")
    private List<Photo> images = null;

    /**
     * @return The images
     */
    @JsonProperty("images")
    public List<Photo> getImages() {
        return images;
    }

    /**
     * @param images The images
     */
    @JsonProperty("images")
    public void setImages(List<Photo> images) {
        this.images = images;
    }


}
