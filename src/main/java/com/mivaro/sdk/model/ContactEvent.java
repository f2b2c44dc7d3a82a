/*
 * Maps contact JSON onto private fields with Gson and exposes them through getters. With no naming
 * annotations, JSON keys must match the field names exactly, including phone_type and email_type.
 */
package com.mivaro.sdk.model;

import com.google.gson.Gson;

import java.text.ParseException;

public class ContactEvent {

  /**
   * Gson reports malformed JSON with its own unchecked exceptions; nothing here throws the
   * declared ParseException.
   */
  public static ContactEvent parse(String value) throws ParseException {
    return new Gson().fromJson(value, ContactEvent.class);
  }

  private String name;
  private String company;
  private String title;
  private String phone_type;
  private String phone;
  private String email_type;
  private String email;

  public String getName() {
    return name;
  }

  public String getCompany() {
    return company;
  }

  public String getTitle() {
    return title;
  }

  public String getPhoneType() {
    return phone_type;
  }

  public String getPhone() {
    return phone;
  }

  public String getEmailType() {
    return email_type;
  }

  public String getEmail() {
    return email;
  }
}
