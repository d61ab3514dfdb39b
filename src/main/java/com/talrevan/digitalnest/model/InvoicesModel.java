/*
 * Serializable holder for one invoice row: order_id, cname, order_date, totalprice, serial_id,
 * inv_id and oid. Each is exposed through a plain getter and setter. Every value is a String, so
 * totals and dates reach callers unparsed, and each field stays null until it is set.
 */
package com.talrevan.digitalnest.model;

import java.io.Serializable;

public class InvoicesModel implements Serializable{
   /**
    * A fixed value means deserialization does not depend on the class hash Java would otherwise
    * compute from the members.
    */
   private static final long serialVersionUID = 1L;
   private String order_id;
   private String cname;
   private String order_date;
   private String totalprice;
   private String serial_id;

      public String getInv_id() {
         return inv_id;
      }

      public void setInv_id(String inv_id) {
         this.inv_id = inv_id;
      }

      /**
       * Declared after its accessors; Java allows this because field order does not affect access
       * from methods.
       */
      private String inv_id;

      public String getOid() {
         return oid;
      }

      public void setOid(String oid) {
         this.oid = oid;
      }

      private String oid;

      public String getOrder_date() {
         return order_date;
      }

      public void setOrder_date(String order_date) {
         this.order_date = order_date;
      }

   public String getCname() {
      return cname;
   }

   public void setCname(String cname) {
      this.cname = cname;
   }

   /**
    * Static, so it returns the constant without needing an instance.
    */
   public static long getSerialVersionUID() {
      return serialVersionUID;
   }
   public String getOrder_id() {
      return order_id;
   }

   public void setOrder_id(String order_id) {
      this.order_id = order_id;
   }

   public String getTotalprice() {
      return totalprice;
   }

   public void setTotalprice(String totalprice) {
      this.totalprice = totalprice;
   }

   public String getSerial_id() {
      return serial_id;
   }

   public void setSerial_id(String serial_id) {
      this.serial_id = serial_id;
   }

}
