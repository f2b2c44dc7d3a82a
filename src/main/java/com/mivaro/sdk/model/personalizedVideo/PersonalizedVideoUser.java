/*
 * Serializable user profile sent with personalized video requests. Three enums cover gender,
 * industry and music choices; each maps a list index to a constant and carries a display label.
 * Setters return this for chaining. String fields start empty, while the enum choices start as
 * null.
 */
package com.mivaro.sdk.model.personalizedVideo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;

public class PersonalizedVideoUser implements Serializable {

    public enum Gender implements Serializable {

        Male("Male"),
        Female("Female");

        private String displayName;

        Gender(String displayName) {
            this.displayName = displayName;
        }

        public String getDisplayName() {
            return displayName;
        }

        /**
         * Maps a position to a constant in declaration order, so 0 gives Male and 1 gives Female.
         * Any other id, including a negative one, throws an IndexOutOfBoundsException from the
         * list lookup.
         */
        public static Gender getById(int id) {
            return Arrays.asList(Gender.class.getEnumConstants()).get(id);
        }

    }

    public enum Industry implements Serializable {

        Healthcare("Healthcare"),
        Finance("Finance"),
        Marketing("Marketing"),
        Manufacturing("Manufacturing"),
        Entertainment("Entertainment"),
        Sports("Sports"),
        Other("Other");


        private String displayName;

        Industry(String displayName) {
            this.displayName = displayName;
        }

        public String getDisplayName() {
            return displayName;
        }

        /**
         * Same index lookup over seven constants: 0 gives Healthcare and 6 gives Other.
         */
        public static Industry getById(int id) {
            return Arrays.asList(Industry.class.getEnumConstants()).get(id);
        }

    }

    public enum Music implements Serializable {

        Alternative("Alternative"),
        Classical("Classical"),
        Country("Country"),
        /**
         * The constant is Randb but its display name is "R&B". By default Gson writes the constant
         * name, so the JSON carries Randb, not the label.
         */
        Randb("R&B"),
        ClassicRock("Classic Rock"),
        Jazz("Jazz");

        private String displayName;

        Music(String displayName) {
            this.displayName = displayName;
        }

        public String getDisplayName() {
            return displayName;
        }

        /**
         * Same index lookup over six constants, from 0 for Alternative to 5 for Jazz.
         */
        public static Music getById(int id) {
            return Arrays.asList(Music.class.getEnumConstants()).get(id);
        }

    }

    /**
     * Sent as "appVersion"; it stays "1.0.0" until setAppVersion replaces it.
     */
    @Expose
    @SerializedName("appVersion")
    private String mAppVersion = "1.0.0";

    /**
     * The empty-string defaults mean an unset name, email or business is sent as "" rather than
     * omitted.
     */
    @Expose
    @SerializedName("firstName")
    private String mFirstName = new String();

    @Expose
    @SerializedName("lastName")
    private String mLastName = new String();

    @Expose
    @SerializedName("email")
    private String mEmail = new String();

    @Expose
    @SerializedName("businessName")
    private String mBusiness = new String();

    /**
     * Null by default, and Gson leaves null fields out unless serializeNulls is enabled, so an
     * unchosen gender, industry or music is absent from the JSON.
     */
    @Expose
    @SerializedName("gender")
    private Gender mGender = null;

    @Expose
    @SerializedName("industry")
    private Industry mIndustry = null;

    @Expose
    @SerializedName("music")
    private Music mMusic = null;

    public String getFirstName() {
        return mFirstName;
    }

    public PersonalizedVideoUser setFirstName(String mFirstName) {
        this.mFirstName = mFirstName;
        return this;
    }

    public String getLastName() {
        return mLastName;
    }

    public PersonalizedVideoUser setLastName(String mLastName) {
        this.mLastName = mLastName;
        return this;
    }

    public String getEmail() {
        return mEmail;
    }

    public PersonalizedVideoUser setEmail(String mEmail) {
        this.mEmail = mEmail;
        return this;
    }

    public String getBusiness() {
        return mBusiness;
    }

    public PersonalizedVideoUser setBusiness(String mBusiness) {
        this.mBusiness = mBusiness;
        return this;
    }

    public Gender getGender() {
        return mGender;
    }

    /**
     * Accepts null, which removes the choice from the serialized profile again.
     */
    public PersonalizedVideoUser setGender(Gender mGender) {
        this.mGender = mGender;
        return this;
    }

    public Industry getIndustry() {
        return mIndustry;
    }

    public PersonalizedVideoUser setIndustry(Industry mIndustry) {
        this.mIndustry = mIndustry;
        return this;
    }

    public Music getMusic() {
        return mMusic;
    }

    public PersonalizedVideoUser setMusic(Music mMusic) {
        this.mMusic = mMusic;
        return this;
    }

    public String getmAppVersion() {
        return mAppVersion;
    }

    public PersonalizedVideoUser setAppVersion(String mAppVersion) {
        this.mAppVersion = mAppVersion;
        return this;
    }

}
