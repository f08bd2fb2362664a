package com.quararen.toast;

public final class R {
   private R() {
   }
}
