/*
 * Holds one photo's image URLs and author fields. Jackson maps the object to and from JSON, and it
 * is Serializable so it can travel as an intent extra. Unknown JSON keys are ignored and null
 * fields are left out when writing. user and profile_url have getters only, so Jackson fills them
 * through the annotated fields.
 */
package com.ixnera.piczar.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "raw",
        "full",
        "regular",
        "small",
        "thumb",
        "user",
        "profile_url"
})
public class Photo implements Serializable {

    // Each field is bound to its JSON key, both here and on its accessor.
    @JsonProperty("full")
    private String full;
    @JsonProperty("regular")
    private String regular;
    @JsonProperty("small")
    private String small;
    @JsonProperty("thumb")
    private String thumb;
    @JsonProperty("user")
    private String user;
    @JsonProperty("profile_url")
    private String profileUrl;

    @JsonProperty("full")
    public String getFull() {
        return full;
    }

    @JsonProperty("full")
    public void setFull(String full) {
        this.full = full;
    }

    @JsonProperty("regular")
    public String getRegular() {
        return regular;
    }

    @JsonProperty("regular")
    public void setRegular(String regular) {
        this.regular = regular;
    }

    @JsonProperty("small")
    public String getSmall() {
        return small;
    }

    @JsonProperty("small")
    public void setSmall(String small) {
        this.small = small;
    }

    @JsonProperty("thumb")
    public String getThumb() {
        return thumb;
    }

    @JsonProperty("thumb")
    public void setThumb(String thumb) {
        this.thumb = thumb;
    }


    @JsonProperty("user")
    public String getUser() {
        return user;
    }

    @JsonProperty("profile_url")
    public String getProfileUrl() {
        return profileUrl;
    }

}
