/*
 * Accumulates how long a model has been active across pauses. pauseDuration adds the time since
 * the last mark to the total and moves the mark. setDuration only resets the mark on resume. For
 * example, a mark at 1000 ms and a pause at 4000 gives 3000; a resume at 10000 and a pause at
 * 12000 gives 5000.
 */
package com.mivaro.sdk.model;

import java.util.Date;

public class MarkerlessModelDuration {
  private int id;
  private long duration;
  private long currentTime;
  public MarkerlessModelDuration(int id, long currentTime) {
    this.id = id;
    this.currentTime = currentTime;
  }

  public long pauseDuration(){
    long now = new Date().getTime();
    duration += now - currentTime;
    currentTime = now;
    return duration;
  }

  public void setDuration() {
    currentTime = new Date().getTime();
  }

  public int getId() {
    return id;
  }
}
