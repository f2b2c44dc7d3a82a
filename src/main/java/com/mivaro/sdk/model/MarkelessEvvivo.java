/*
 * Holds one markerless item for display: local paths for its model, icon and optional video, plus
 * an animation value, audio settings and transform lists. Setters return this so an item is built
 * in one chained expression, as the download task does. Audio, animation and transform values have
 * setters only, no getters.
 */
package com.mivaro.sdk.model;

import java.util.List;

public class MarkelessEvvivo {

  /**
   * Start as an empty string and loop 0 until setAudio replaces both, possibly with nulls if the
   * caller passes them.
   */
  private String audioFile = new String();
  private Integer audioLoop = 0;

  private Integer id;
  private String filePath;
  private String iconPath;
  private String videoPath;

  private String obj_animations;
  private List<Float> modelScale;
  private List<Float> modelPosition;
  private List<Float> modelRotation;
  private Float scale_mobile;

  public Integer getId() {
    return id;
  }

  public MarkelessEvvivo setId(Integer id) {
    this.id = id;
    return this;
  }

  public String getFilePath() {
    return filePath;
  }

  public MarkelessEvvivo setFilePath(String filePath) {
    this.filePath = filePath;
    return this;
  }

  public String getIconPath() {
    return iconPath;
  }

  public MarkelessEvvivo setIconPath(String iconPath) {
    this.iconPath = iconPath;
    return this;
  }

  public MarkelessEvvivo setVideoPath(String videoPath) {
    this.videoPath = videoPath;
    return this;
  }

  public String getVideoPath() {
    return videoPath;
  }

  public MarkelessEvvivo setObj_animations(String obj_animations) {
    this.obj_animations = obj_animations;
    return this;
  }

  /**
   * Stores the list references as given, so later changes to those lists show through this object.
   */
  public MarkelessEvvivo setTransform(List<Float> obj_scale, List<Float> obj_position,
                                        List<Float> obj_rotation, Float obj_scale_mobile){
    this.modelScale = obj_scale;
    this.modelPosition = obj_position;
    this.modelRotation = obj_rotation;
    this.scale_mobile = obj_scale_mobile;
    return this;
  }

  public MarkelessEvvivo setAudio(String audioFile, Integer obj_audio_loop){
    this.audioFile = audioFile;
    this.audioLoop = obj_audio_loop;
    return this;
  }
}
