package com.quararen.switchenv;

public final class R {
   private R() {
   }

   public static final class id {
      public static final int beta_btn = 2131296412;
      public static final int dev_btn = 2131296605;
      public static final int release_btn = 2131297369;

      private id() {
      }
   }

   public static final class layout {
      public static final int env_switch_dialog = 2131493001;

      private layout() {
      }
   }
}
