/*
 * Implementations supply five values. The IM identifier and signature default to the user id and
 * sig, so an implementation needs only the five abstract getters.
 */
package com.galmeto.im;

/**
 * Gives the IM layer the logged-in user's identity. The app supplies one at start
 * (ImEngine.init); until then DEFAULT gives an empty identity, so no login is tried.
 */
public interface UserinfoProvider {

    /**
     * Shared and stateless: every text value is "" and the level is 0.
     */
    UserinfoProvider DEFAULT = new UserinfoProvider() {
        @Override
        public String getUserId() {
            return "";
        }

        @Override
        public String getNickname() {
            return "";
        }

        @Override
        public String getAvatar() {
            return "";
        }

        @Override
        public String getSig() {
            return "";
        }

        @Override
        public int getLevel() {
            return 0;
        }
    };

    String getUserId();

    String getNickname();

    String getAvatar();

    String getSig();

    int getLevel();

    /**
     * The IM account is the user id.
     */
    default String getIdentifier() {
        return getUserId();
    }

    /**
     * The IM login signature.
     */
    default String getUserSig() {
        return getSig();
    }
}
