package com.fensatia.sdk.internal;

/**
 * Plain mutable holder; every field stays null until assigned.
 */
public final class UserResponse {
   public String sessionId;
   public String message;
   public String[] options;
   public String[] authIds;
}
