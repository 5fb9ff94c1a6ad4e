/*
 * Holds a list of tabs plus an integer, both marked @Expose for Gson, while Lombok generates the
 * accessors, equals, hashCode and toString. Each Tab carries an id and the strings for its name,
 * API address, title, description, icon and action link.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public class TabInfo implements Serializable {

  /**
   * A fixed serialVersionUID keeps stored forms readable while the field layout stays compatible.
   */
  private static final long serialVersionUID = 4229543011358760636L;

  @Expose @Getter @Setter private ArrayList<Tab> tabList;
  @Expose @Getter @Setter private int defaultIdx;

  /**
   * Tab is an inner class, so each Tab keeps a reference to its enclosing TabInfo, and Java
   * serialization of a Tab also writes that TabInfo.
   */
  @EqualsAndHashCode @ToString
  public class Tab implements Serializable {

    @Expose @Getter @Setter private int id;
    @Expose @Getter @Setter private String name;
    @Expose @Getter @Setter private String apiUrl;
    @Expose @Getter @Setter private String title;
    @Expose @Getter @Setter private String description;
    @Expose @Getter @Setter private String icon;
    @Expose @Getter @Setter protected String actionUrl;

    private static final long serialVersionUID = -5435935921219437293L;
  }
}
