/*
 * Serializable holder for one private typeId string, which has no accessors.
 */
package com.talrevan.digitalnest.model;

import java.io.Serializable;

public class CourseTypeModel implements Serializable{
   private static final long serialVersionUID = 1L;
   private String typeId;
}
