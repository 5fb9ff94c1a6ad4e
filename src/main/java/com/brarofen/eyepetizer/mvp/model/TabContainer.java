/*
 * Serializable wrapper around a single TabInfo, with accessors generated by Lombok.
 */
package com.brarofen.eyepetizer.mvp.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class TabContainer implements Serializable {
    private static final long serialVersionUID = -3596364347279672729L;
    private TabInfo tabInfo;
}
