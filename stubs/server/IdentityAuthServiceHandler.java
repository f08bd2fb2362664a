// Stand-in for the app's REST backend: com.galmeto.base.service.IdentityAuthService (real-name check before
// going live). A name, a valid 18-character ID number and an 11-digit phone make the caller verified.
package server;

public final class IdentityAuthServiceHandler implements Handler {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK = "10X98765432";

    @Override
    public void register(Routes routes) {
        routes.on("Openauth/cardRecognition", this::cardRecognition);
    }

    /** Mainland ID number: 17 digits and a check character from the weighted digit sum. */
    static boolean validCardId(String id) {
        if (id.length() != 18 || !id.substring(0, 17).chars().allMatch(Character::isDigit)) return false;
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * WEIGHTS[i];
        return Character.toUpperCase(id.charAt(17)) == CHECK.charAt(sum % 11);
    }

    private Object cardRecognition(Req req) {
        User u = req.user();
        String name = req.need("name");
        String cardId = req.need("cardId");
        String phone = req.need("cellphone");
        if (!validCardId(cardId)) throw new Fail(Fail.BAD_REQUEST, "身份证号码有误，请核对后重新输入");
        if (!phone.matches("1\\d{10}")) throw new Fail(Fail.BAD_REQUEST, "手机号码有误");
        u.realNameAuth = true;
        u.extra.put("realName", name);
        u.extra.put("cardId", cardId);
        return null;
    }
}
