package com.calrovel.live;

import java.security.MessageDigest;

public class authpack{
    /**
     * Returns the first four bytes of the SHA1 digest of the whole array, read big-endian as a
     * signed int. Because every byte of the input is hashed, changing any index changes the result
     * for every later lookup.
     */
    public static int sha1Checksum(byte[] bytes) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA1");
            byte[] result = digest.digest(bytes);
            // The & 0xff masks stop sign extension, so each digest byte adds 0 to 255 in its own
            // 8-bit slot. For example, digest bytes 0x80 0x00 0x00 0x01 give 0x80000001, which is
            // the negative int -2147483647.
            int value = (result[0]&0xff)<<24;
            value+=(result[1]&0xff)<<16;
            value+=(result[2]&0xff)<<8;
            value+=(result[3]&0xff)<<0;
            // Shifting the top byte into bit 31 is what produces the negative target values used
            // in buildTable.
            return value;
        }catch(Exception e){

        }
        // This is reached only when the SHA1 provider is unavailable or digest fails. A caller
        // then sees 0 and cannot tell it apart from a real prefix of zero.
        return 0;
    }

    /**
     * Builds a fixed 1166-byte table by fixing one index at a time, in increasing order. Each loop
     * sets only its own index and compares the SHA1 prefix of the whole array. That prefix depends
     * on every index set so far, and on the zeros still left in the later ones. The loops must
     * therefore keep this exact order. Moving, removing or reordering any loop changes the hash
     * seen by every later loop, so none of their targets would match. A new table is returned on
     * every call, and every call repeats all of the SHA1 work.
     */
    public static byte[] buildTable() {
        // Indexes not yet set must stay zero while earlier loops run, because their targets were
        // matched against an array that is zero past the current index.
        byte[] emptyTable = new byte[1166];
        // each byte is recovered in turn by searching its range until the SHA1 prefix of the whole table matches
        for (int i = -94; i < -63; i++) {
            emptyTable[0] = (byte) i;
            if (sha1Checksum(emptyTable) == 1200877237) {
                break;
            }
        }
        for (int i = 19; i < 38; i++) {
            emptyTable[1] = (byte) i;
            if (sha1Checksum(emptyTable) == 1533689694) {
                break;
            }
        }
        for (int i = 57; i < 62; i++) {
            emptyTable[2] = (byte) i;
            if (sha1Checksum(emptyTable) == 322771406) {
                break;
            }
        }
        for (int i = 15; i < 23; i++) {
            emptyTable[3] = (byte) i;
            if (sha1Checksum(emptyTable) == 1036658640) {
                break;
            }
        }
        for (int i = 29; i < 32; i++) {
            emptyTable[4] = (byte) i;
            if (sha1Checksum(emptyTable) == -203769192) {
                break;
            }
        }
        for (int i = 0; i < 12; i++) {
            emptyTable[5] = (byte) i;
            if (sha1Checksum(emptyTable) == 39069344) {
                break;
            }
        }
        for (int i = 104; i < 124; i++) {
            emptyTable[6] = (byte) i;
            if (sha1Checksum(emptyTable) == -1860414430) {
                break;
            }
        }
        for (int i = 17; i < 37; i++) {
            emptyTable[7] = (byte) i;
            if (sha1Checksum(emptyTable) == -2093281496) {
                break;
            }
        }
        for (int i = 70; i < 100; i++) {
            emptyTable[8] = (byte) i;
            if (sha1Checksum(emptyTable) == 74037394) {
                break;
            }
        }
        for (int i = 33; i < 58; i++) {
            emptyTable[9] = (byte) i;
            if (sha1Checksum(emptyTable) == -727338668) {
                break;
            }
        }
        for (int i = 58; i < 80; i++) {
            emptyTable[10] = (byte) i;
            if (sha1Checksum(emptyTable) == 350169578) {
                break;
            }
        }
        for (int i = 66; i < 84; i++) {
            emptyTable[11] = (byte) i;
            if (sha1Checksum(emptyTable) == -340817397) {
                break;
            }
        }
        for (int i = -128; i < -115; i++) {
            emptyTable[12] = (byte) i;
            if (sha1Checksum(emptyTable) == -1725049199) {
                break;
            }
        }
        for (int i = 18; i < 49; i++) {
            emptyTable[13] = (byte) i;
            if (sha1Checksum(emptyTable) == -1045678225) {
                break;
            }
        }
        for (int i = 102; i < 113; i++) {
            emptyTable[14] = (byte) i;
            if (sha1Checksum(emptyTable) == 2135739749) {
                break;
            }
        }
        for (int i = 92; i < 101; i++) {
            emptyTable[15] = (byte) i;
            if (sha1Checksum(emptyTable) == -57519015) {
                break;
            }
        }
        for (int i = 84; i < 92; i++) {
            emptyTable[16] = (byte) i;
            if (sha1Checksum(emptyTable) == 418720273) {
                break;
            }
        }
        for (int i = -114; i < -96; i++) {
            emptyTable[17] = (byte) i;
            if (sha1Checksum(emptyTable) == -809078553) {
                break;
            }
        }
        for (int i = 68; i < 91; i++) {
            emptyTable[18] = (byte) i;
            if (sha1Checksum(emptyTable) == 763498573) {
                break;
            }
        }
        for (int i = -92; i < -78; i++) {
            emptyTable[19] = (byte) i;
            if (sha1Checksum(emptyTable) == 811907399) {
                break;
            }
        }
        for (int i = -65; i < -48; i++) {
            emptyTable[20] = (byte) i;
            if (sha1Checksum(emptyTable) == -1180529525) {
                break;
            }
        }
        for (int i = 121; i < 128; i++) {
            emptyTable[21] = (byte) i;
            if (sha1Checksum(emptyTable) == 1155465666) {
                break;
            }
        }
        for (int i = -87; i < -73; i++) {
            emptyTable[22] = (byte) i;
            if (sha1Checksum(emptyTable) == -157024990) {
                break;
            }
        }
        for (int i = -27; i < -19; i++) {
            emptyTable[23] = (byte) i;
            if (sha1Checksum(emptyTable) == -2039829359) {
                break;
            }
        }
        for (int i = 35; i < 45; i++) {
            emptyTable[24] = (byte) i;
            if (sha1Checksum(emptyTable) == -1369984253) {
                break;
            }
        }
        for (int i = -70; i < -50; i++) {
            emptyTable[25] = (byte) i;
            if (sha1Checksum(emptyTable) == 1660787405) {
                break;
            }
        }
        for (int i = -128; i < -116; i++) {
            emptyTable[26] = (byte) i;
            if (sha1Checksum(emptyTable) == 121423807) {
                break;
            }
        }
        for (int i = -32; i < -20; i++) {
            emptyTable[27] = (byte) i;
            if (sha1Checksum(emptyTable) == -704003485) {
                break;
            }
        }
        for (int i = 17; i < 33; i++) {
            emptyTable[28] = (byte) i;
            if (sha1Checksum(emptyTable) == 1903568519) {
                break;
            }
        }
        for (int i = -29; i < -10; i++) {
            emptyTable[29] = (byte) i;
            if (sha1Checksum(emptyTable) == -1281281916) {
                break;
            }
        }
        for (int i = 59; i < 67; i++) {
            emptyTable[30] = (byte) i;
            if (sha1Checksum(emptyTable) == 1033021193) {
                break;
            }
        }
        for (int i = 58; i < 87; i++) {
            emptyTable[31] = (byte) i;
            if (sha1Checksum(emptyTable) == 1845518276) {
                break;
            }
        }
        for (int i = 3; i < 17; i++) {
            emptyTable[32] = (byte) i;
            if (sha1Checksum(emptyTable) == -1709893666) {
                break;
            }
        }
        for (int i = 63; i < 84; i++) {
            emptyTable[33] = (byte) i;
            if (sha1Checksum(emptyTable) == -760831727) {
                break;
            }
        }
        for (int i = -121; i < -104; i++) {
            emptyTable[34] = (byte) i;
            if (sha1Checksum(emptyTable) == 979312875) {
                break;
            }
        }
        for (int i = -40; i < -31; i++) {
            emptyTable[35] = (byte) i;
            if (sha1Checksum(emptyTable) == 1114338974) {
                break;
            }
        }
        for (int i = -73; i < -54; i++) {
            emptyTable[36] = (byte) i;
            if (sha1Checksum(emptyTable) == 1830479547) {
                break;
            }
        }
        for (int i = -101; i < -86; i++) {
            emptyTable[37] = (byte) i;
            if (sha1Checksum(emptyTable) == 1969954535) {
                break;
            }
        }
        for (int i = -52; i < -39; i++) {
            emptyTable[38] = (byte) i;
            if (sha1Checksum(emptyTable) == 863269256) {
                break;
            }
        }
        for (int i = 77; i < 90; i++) {
            emptyTable[39] = (byte) i;
            if (sha1Checksum(emptyTable) == -358524251) {
                break;
            }
        }
        for (int i = 104; i < 127; i++) {
            emptyTable[40] = (byte) i;
            if (sha1Checksum(emptyTable) == -544591256) {
                break;
            }
        }
        for (int i = -48; i < -29; i++) {
            emptyTable[41] = (byte) i;
            if (sha1Checksum(emptyTable) == -1641204669) {
                break;
            }
        }
        for (int i = -122; i < -105; i++) {
            emptyTable[42] = (byte) i;
            if (sha1Checksum(emptyTable) == 1680873493) {
                break;
            }
        }
        for (int i = -128; i < -119; i++) {
            emptyTable[43] = (byte) i;
            if (sha1Checksum(emptyTable) == -1005007115) {
                break;
            }
        }
        for (int i = -117; i < -99; i++) {
            emptyTable[44] = (byte) i;
            if (sha1Checksum(emptyTable) == 1697424389) {
                break;
            }
        }
        for (int i = 44; i < 58; i++) {
            emptyTable[45] = (byte) i;
            if (sha1Checksum(emptyTable) == -145184516) {
                break;
            }
        }
        for (int i = 45; i < 60; i++) {
            emptyTable[46] = (byte) i;
            if (sha1Checksum(emptyTable) == -1859380591) {
                break;
            }
        }
        for (int i = -48; i < -26; i++) {
            emptyTable[47] = (byte) i;
            if (sha1Checksum(emptyTable) == -595113465) {
                break;
            }
        }
        for (int i = -86; i < -67; i++) {
            emptyTable[48] = (byte) i;
            if (sha1Checksum(emptyTable) == -1705999389) {
                break;
            }
        }
        for (int i = -51; i < -36; i++) {
            emptyTable[49] = (byte) i;
            if (sha1Checksum(emptyTable) == -2140647723) {
                break;
            }
        }
        for (int i = 79; i < 99; i++) {
            emptyTable[50] = (byte) i;
            if (sha1Checksum(emptyTable) == 32418113) {
                break;
            }
        }
        for (int i = 5; i < 21; i++) {
            emptyTable[51] = (byte) i;
            if (sha1Checksum(emptyTable) == -1330889283) {
                break;
            }
        }
        for (int i = 1; i < 24; i++) {
            emptyTable[52] = (byte) i;
            if (sha1Checksum(emptyTable) == -424526263) {
                break;
            }
        }
        for (int i = 65; i < 81; i++) {
            emptyTable[53] = (byte) i;
            if (sha1Checksum(emptyTable) == -2027638643) {
                break;
            }
        }
        for (int i = 98; i < 124; i++) {
            emptyTable[54] = (byte) i;
            if (sha1Checksum(emptyTable) == 531089436) {
                break;
            }
        }
        for (int i = -83; i < -60; i++) {
            emptyTable[55] = (byte) i;
            if (sha1Checksum(emptyTable) == 1425048700) {
                break;
            }
        }
        for (int i = -79; i < -64; i++) {
            emptyTable[56] = (byte) i;
            if (sha1Checksum(emptyTable) == 74418272) {
                break;
            }
        }
        for (int i = -93; i < -77; i++) {
            emptyTable[57] = (byte) i;
            if (sha1Checksum(emptyTable) == -500103099) {
                break;
            }
        }
        for (int i = -34; i < -19; i++) {
            emptyTable[58] = (byte) i;
            if (sha1Checksum(emptyTable) == -1624632127) {
                break;
            }
        }
        for (int i = 34; i < 49; i++) {
            emptyTable[59] = (byte) i;
            if (sha1Checksum(emptyTable) == 690915039) {
                break;
            }
        }
        for (int i = -19; i < 11; i++) {
            emptyTable[60] = (byte) i;
            if (sha1Checksum(emptyTable) == 438769800) {
                break;
            }
        }
        for (int i = 17; i < 31; i++) {
            emptyTable[61] = (byte) i;
            if (sha1Checksum(emptyTable) == -375641444) {
                break;
            }
        }
        for (int i = 48; i < 77; i++) {
            emptyTable[62] = (byte) i;
            if (sha1Checksum(emptyTable) == -571473452) {
                break;
            }
        }
        for (int i = 56; i < 67; i++) {
            emptyTable[63] = (byte) i;
            if (sha1Checksum(emptyTable) == 818501776) {
                break;
            }
        }
        for (int i = -7; i < 8; i++) {
            emptyTable[64] = (byte) i;
            if (sha1Checksum(emptyTable) == 1149192607) {
                break;
            }
        }
        for (int i = -35; i < -12; i++) {
            emptyTable[65] = (byte) i;
            if (sha1Checksum(emptyTable) == -2001198110) {
                break;
            }
        }
        for (int i = 89; i < 102; i++) {
            emptyTable[66] = (byte) i;
            if (sha1Checksum(emptyTable) == -1215825085) {
                break;
            }
        }
        for (int i = -128; i < -113; i++) {
            emptyTable[67] = (byte) i;
            if (sha1Checksum(emptyTable) == -740013529) {
                break;
            }
        }
        for (int i = -64; i < -49; i++) {
            emptyTable[68] = (byte) i;
            if (sha1Checksum(emptyTable) == -986517292) {
                break;
            }
        }
        for (int i = 72; i < 76; i++) {
            emptyTable[69] = (byte) i;
            if (sha1Checksum(emptyTable) == -554763143) {
                break;
            }
        }
        for (int i = 11; i < 36; i++) {
            emptyTable[70] = (byte) i;
            if (sha1Checksum(emptyTable) == -407056468) {
                break;
            }
        }
        for (int i = 59; i < 80; i++) {
            emptyTable[71] = (byte) i;
            if (sha1Checksum(emptyTable) == -548964590) {
                break;
            }
        }
        for (int i = -36; i < -30; i++) {
            emptyTable[72] = (byte) i;
            if (sha1Checksum(emptyTable) == 707445161) {
                break;
            }
        }
        for (int i = -56; i < -36; i++) {
            emptyTable[73] = (byte) i;
            if (sha1Checksum(emptyTable) == 1379793083) {
                break;
            }
        }
        for (int i = -105; i < -87; i++) {
            emptyTable[74] = (byte) i;
            if (sha1Checksum(emptyTable) == -158090390) {
                break;
            }
        }
        for (int i = 70; i < 92; i++) {
            emptyTable[75] = (byte) i;
            if (sha1Checksum(emptyTable) == 1730173197) {
                break;
            }
        }
        for (int i = -39; i < -21; i++) {
            emptyTable[76] = (byte) i;
            if (sha1Checksum(emptyTable) == 978273673) {
                break;
            }
        }
        for (int i = 33; i < 35; i++) {
            emptyTable[77] = (byte) i;
            if (sha1Checksum(emptyTable) == 882921927) {
                break;
            }
        }
        for (int i = -128; i < -110; i++) {
            emptyTable[78] = (byte) i;
            if (sha1Checksum(emptyTable) == -235426875) {
                break;
            }
        }
        for (int i = -101; i < -86; i++) {
            emptyTable[79] = (byte) i;
            if (sha1Checksum(emptyTable) == -228609284) {
                break;
            }
        }
        for (int i = 106; i < 114; i++) {
            emptyTable[80] = (byte) i;
            if (sha1Checksum(emptyTable) == -2028630750) {
                break;
            }
        }
        for (int i = -108; i < -99; i++) {
            emptyTable[81] = (byte) i;
            if (sha1Checksum(emptyTable) == 318947195) {
                break;
            }
        }
        for (int i = 14; i < 20; i++) {
            emptyTable[82] = (byte) i;
            if (sha1Checksum(emptyTable) == 98640385) {
                break;
            }
        }
        for (int i = 57; i < 72; i++) {
            emptyTable[83] = (byte) i;
            if (sha1Checksum(emptyTable) == -1525685011) {
                break;
            }
        }
        for (int i = 65; i < 83; i++) {
            emptyTable[84] = (byte) i;
            if (sha1Checksum(emptyTable) == 1367220103) {
                break;
            }
        }
        for (int i = -15; i < -5; i++) {
            emptyTable[85] = (byte) i;
            if (sha1Checksum(emptyTable) == -2060786253) {
                break;
            }
        }
        for (int i = -17; i < 6; i++) {
            emptyTable[86] = (byte) i;
            if (sha1Checksum(emptyTable) == 419792151) {
                break;
            }
        }
        for (int i = 22; i < 38; i++) {
            emptyTable[87] = (byte) i;
            if (sha1Checksum(emptyTable) == -617596199) {
                break;
            }
        }
        for (int i = 43; i < 55; i++) {
            emptyTable[88] = (byte) i;
            if (sha1Checksum(emptyTable) == 182779619) {
                break;
            }
        }
        for (int i = 21; i < 40; i++) {
            emptyTable[89] = (byte) i;
            if (sha1Checksum(emptyTable) == 709965405) {
                break;
            }
        }
        for (int i = 34; i < 43; i++) {
            emptyTable[90] = (byte) i;
            if (sha1Checksum(emptyTable) == 1574955716) {
                break;
            }
        }
        for (int i = 77; i < 88; i++) {
            emptyTable[91] = (byte) i;
            if (sha1Checksum(emptyTable) == -548186583) {
                break;
            }
        }
        for (int i = -103; i < -80; i++) {
            emptyTable[92] = (byte) i;
            if (sha1Checksum(emptyTable) == -444774060) {
                break;
            }
        }
        for (int i = 108; i < 128; i++) {
            emptyTable[93] = (byte) i;
            if (sha1Checksum(emptyTable) == 1362223358) {
                break;
            }
        }
        for (int i = 75; i < 93; i++) {
            emptyTable[94] = (byte) i;
            if (sha1Checksum(emptyTable) == 1848483986) {
                break;
            }
        }
        for (int i = -85; i < -59; i++) {
            emptyTable[95] = (byte) i;
            if (sha1Checksum(emptyTable) == -542902087) {
                break;
            }
        }
        // A range holding a single value always stores that value, whether or not the target
        // matches.
        for (int i = -22; i < -21; i++) {
            emptyTable[96] = (byte) i;
            if (sha1Checksum(emptyTable) == -1314236788) {
                break;
            }
        }
        for (int i = 85; i < 113; i++) {
            emptyTable[97] = (byte) i;
            if (sha1Checksum(emptyTable) == -693050266) {
                break;
            }
        }
        for (int i = 81; i < 82; i++) {
            emptyTable[98] = (byte) i;
            if (sha1Checksum(emptyTable) == 263002093) {
                break;
            }
        }
        for (int i = -45; i < -32; i++) {
            emptyTable[99] = (byte) i;
            if (sha1Checksum(emptyTable) == -18835951) {
                break;
            }
        }
        for (int i = 50; i < 63; i++) {
            emptyTable[100] = (byte) i;
            if (sha1Checksum(emptyTable) == 619271221) {
                break;
            }
        }
        for (int i = 49; i < 61; i++) {
            emptyTable[101] = (byte) i;
            if (sha1Checksum(emptyTable) == -931906395) {
                break;
            }
        }
        for (int i = -55; i < -40; i++) {
            emptyTable[102] = (byte) i;
            if (sha1Checksum(emptyTable) == 2016007701) {
                break;
            }
        }
        for (int i = -81; i < -65; i++) {
            emptyTable[103] = (byte) i;
            if (sha1Checksum(emptyTable) == -1399713025) {
                break;
            }
        }
        for (int i = 2; i < 15; i++) {
            emptyTable[104] = (byte) i;
            if (sha1Checksum(emptyTable) == -919630798) {
                break;
            }
        }
        for (int i = 104; i < 122; i++) {
            emptyTable[105] = (byte) i;
            if (sha1Checksum(emptyTable) == 1820240900) {
                break;
            }
        }
        for (int i = -16; i < -12; i++) {
            emptyTable[106] = (byte) i;
            if (sha1Checksum(emptyTable) == -1286862652) {
                break;
            }
        }
        for (int i = 31; i < 54; i++) {
            emptyTable[107] = (byte) i;
            if (sha1Checksum(emptyTable) == 793955480) {
                break;
            }
        }
        for (int i = -74; i < -54; i++) {
            emptyTable[108] = (byte) i;
            if (sha1Checksum(emptyTable) == 1203830562) {
                break;
            }
        }
        for (int i = 45; i < 60; i++) {
            emptyTable[109] = (byte) i;
            if (sha1Checksum(emptyTable) == 788199439) {
                break;
            }
        }
        for (int i = -128; i < -108; i++) {
            emptyTable[110] = (byte) i;
            if (sha1Checksum(emptyTable) == 1910813048) {
                break;
            }
        }
        for (int i = 45; i < 68; i++) {
            emptyTable[111] = (byte) i;
            if (sha1Checksum(emptyTable) == 1841269612) {
                break;
            }
        }
        for (int i = 48; i < 61; i++) {
            emptyTable[112] = (byte) i;
            if (sha1Checksum(emptyTable) == -642795036) {
                break;
            }
        }
        for (int i = 90; i < 107; i++) {
            emptyTable[113] = (byte) i;
            if (sha1Checksum(emptyTable) == -659281814) {
                break;
            }
        }
        for (int i = -65; i < -55; i++) {
            emptyTable[114] = (byte) i;
            if (sha1Checksum(emptyTable) == 1945121764) {
                break;
            }
        }
        for (int i = -82; i < -79; i++) {
            emptyTable[115] = (byte) i;
            if (sha1Checksum(emptyTable) == 1361622737) {
                break;
            }
        }
        for (int i = 14; i < 31; i++) {
            emptyTable[116] = (byte) i;
            if (sha1Checksum(emptyTable) == -627307986) {
                break;
            }
        }
        for (int i = 17; i < 28; i++) {
            emptyTable[117] = (byte) i;
            if (sha1Checksum(emptyTable) == 486787813) {
                break;
            }
        }
        for (int i = -128; i < -122; i++) {
            emptyTable[118] = (byte) i;
            if (sha1Checksum(emptyTable) == -876035047) {
                break;
            }
        }
        for (int i = 101; i < 125; i++) {
            emptyTable[119] = (byte) i;
            if (sha1Checksum(emptyTable) == -1999682990) {
                break;
            }
        }
        for (int i = 15; i < 36; i++) {
            emptyTable[120] = (byte) i;
            if (sha1Checksum(emptyTable) == -680782637) {
                break;
            }
        }
        for (int i = 81; i < 89; i++) {
            emptyTable[121] = (byte) i;
            if (sha1Checksum(emptyTable) == -463108262) {
                break;
            }
        }
        for (int i = -19; i < -1; i++) {
            emptyTable[122] = (byte) i;
            if (sha1Checksum(emptyTable) == 391983044) {
                break;
            }
        }
        for (int i = -54; i < -28; i++) {
            emptyTable[123] = (byte) i;
            if (sha1Checksum(emptyTable) == 190757033) {
                break;
            }
        }
        for (int i = -38; i < -23; i++) {
            emptyTable[124] = (byte) i;
            if (sha1Checksum(emptyTable) == 1839132299) {
                break;
            }
        }
        for (int i = -32; i < -19; i++) {
            emptyTable[125] = (byte) i;
            if (sha1Checksum(emptyTable) == -969742392) {
                break;
            }
        }
        for (int i = -90; i < -79; i++) {
            emptyTable[126] = (byte) i;
            if (sha1Checksum(emptyTable) == 979240926) {
                break;
            }
        }
        for (int i = 12; i < 19; i++) {
            emptyTable[127] = (byte) i;
            if (sha1Checksum(emptyTable) == -1074800088) {
                break;
            }
        }
        for (int i = -79; i < -75; i++) {
            emptyTable[128] = (byte) i;
            if (sha1Checksum(emptyTable) == 410420212) {
                break;
            }
        }
        for (int i = -116; i < -96; i++) {
            emptyTable[129] = (byte) i;
            if (sha1Checksum(emptyTable) == -1778489994) {
                break;
            }
        }
        for (int i = 25; i < 34; i++) {
            emptyTable[130] = (byte) i;
            if (sha1Checksum(emptyTable) == 594077596) {
                break;
            }
        }
        for (int i = 79; i < 89; i++) {
            emptyTable[131] = (byte) i;
            if (sha1Checksum(emptyTable) == -1221313349) {
                break;
            }
        }
        for (int i = -93; i < -79; i++) {
            emptyTable[132] = (byte) i;
            if (sha1Checksum(emptyTable) == -1778328342) {
                break;
            }
        }
        for (int i = 84; i < 93; i++) {
            emptyTable[133] = (byte) i;
            if (sha1Checksum(emptyTable) == 1723678759) {
                break;
            }
        }
        for (int i = -116; i < -98; i++) {
            emptyTable[134] = (byte) i;
            if (sha1Checksum(emptyTable) == -712368353) {
                break;
            }
        }
        for (int i = -35; i < -11; i++) {
            emptyTable[135] = (byte) i;
            if (sha1Checksum(emptyTable) == 964809717) {
                break;
            }
        }
        for (int i = -1; i < 15; i++) {
            emptyTable[136] = (byte) i;
            if (sha1Checksum(emptyTable) == -1830213393) {
                break;
            }
        }
        for (int i = -128; i < -116; i++) {
            emptyTable[137] = (byte) i;
            if (sha1Checksum(emptyTable) == 680418210) {
                break;
            }
        }
        for (int i = 74; i < 85; i++) {
            emptyTable[138] = (byte) i;
            if (sha1Checksum(emptyTable) == 1488820504) {
                break;
            }
        }
        for (int i = -30; i < -21; i++) {
            emptyTable[139] = (byte) i;
            if (sha1Checksum(emptyTable) == 462978701) {
                break;
            }
        }
        for (int i = 41; i < 48; i++) {
            emptyTable[140] = (byte) i;
            if (sha1Checksum(emptyTable) == 1302358503) {
                break;
            }
        }
        for (int i = -114; i < -94; i++) {
            emptyTable[141] = (byte) i;
            if (sha1Checksum(emptyTable) == 1337200311) {
                break;
            }
        }
        for (int i = 70; i < 82; i++) {
            emptyTable[142] = (byte) i;
            if (sha1Checksum(emptyTable) == -1638738197) {
                break;
            }
        }
        for (int i = -56; i < -43; i++) {
            emptyTable[143] = (byte) i;
            if (sha1Checksum(emptyTable) == -1724059567) {
                break;
            }
        }
        for (int i = -25; i < -17; i++) {
            emptyTable[144] = (byte) i;
            if (sha1Checksum(emptyTable) == -1615717021) {
                break;
            }
        }
        for (int i = -65; i < -59; i++) {
            emptyTable[145] = (byte) i;
            if (sha1Checksum(emptyTable) == 1240901149) {
                break;
            }
        }
        for (int i = 79; i < 97; i++) {
            emptyTable[146] = (byte) i;
            if (sha1Checksum(emptyTable) == -2118785307) {
                break;
            }
        }
        for (int i = -36; i < -10; i++) {
            emptyTable[147] = (byte) i;
            if (sha1Checksum(emptyTable) == -899590546) {
                break;
            }
        }
        for (int i = -79; i < -66; i++) {
            emptyTable[148] = (byte) i;
            if (sha1Checksum(emptyTable) == 123521524) {
                break;
            }
        }
        for (int i = -94; i < -68; i++) {
            emptyTable[149] = (byte) i;
            if (sha1Checksum(emptyTable) == 263489226) {
                break;
            }
        }
        for (int i = 65; i < 78; i++) {
            emptyTable[150] = (byte) i;
            if (sha1Checksum(emptyTable) == -637784364) {
                break;
            }
        }
        for (int i = -86; i < -73; i++) {
            emptyTable[151] = (byte) i;
            if (sha1Checksum(emptyTable) == 1629251720) {
                break;
            }
        }
        for (int i = -10; i < 11; i++) {
            emptyTable[152] = (byte) i;
            if (sha1Checksum(emptyTable) == -514805285) {
                break;
            }
        }
        for (int i = -124; i < -109; i++) {
            emptyTable[153] = (byte) i;
            if (sha1Checksum(emptyTable) == 1369501157) {
                break;
            }
        }
        for (int i = 95; i < 110; i++) {
            emptyTable[154] = (byte) i;
            if (sha1Checksum(emptyTable) == 1128773126) {
                break;
            }
        }
        for (int i = 22; i < 38; i++) {
            emptyTable[155] = (byte) i;
            if (sha1Checksum(emptyTable) == -1612048989) {
                break;
            }
        }
        for (int i = 112; i < 127; i++) {
            emptyTable[156] = (byte) i;
            if (sha1Checksum(emptyTable) == -852839117) {
                break;
            }
        }
        for (int i = -83; i < -66; i++) {
            emptyTable[157] = (byte) i;
            if (sha1Checksum(emptyTable) == -244576805) {
                break;
            }
        }
        for (int i = 44; i < 55; i++) {
            emptyTable[158] = (byte) i;
            if (sha1Checksum(emptyTable) == 889937877) {
                break;
            }
        }
        for (int i = -44; i < -39; i++) {
            emptyTable[159] = (byte) i;
            if (sha1Checksum(emptyTable) == 787772939) {
                break;
            }
        }
        for (int i = 7; i < 31; i++) {
            emptyTable[160] = (byte) i;
            if (sha1Checksum(emptyTable) == -101025100) {
                break;
            }
        }
        for (int i = 5; i < 15; i++) {
            emptyTable[161] = (byte) i;
            if (sha1Checksum(emptyTable) == 650352091) {
                break;
            }
        }
        for (int i = 2; i < 6; i++) {
            emptyTable[162] = (byte) i;
            if (sha1Checksum(emptyTable) == -367837492) {
                break;
            }
        }
        for (int i = -66; i < -54; i++) {
            emptyTable[163] = (byte) i;
            if (sha1Checksum(emptyTable) == 1583372651) {
                break;
            }
        }
        for (int i = 7; i < 22; i++) {
            emptyTable[164] = (byte) i;
            if (sha1Checksum(emptyTable) == 712027472) {
                break;
            }
        }
        for (int i = 105; i < 114; i++) {
            emptyTable[165] = (byte) i;
            if (sha1Checksum(emptyTable) == 1483441103) {
                break;
            }
        }
        for (int i = -126; i < -112; i++) {
            emptyTable[166] = (byte) i;
            if (sha1Checksum(emptyTable) == 811857834) {
                break;
            }
        }
        for (int i = 56; i < 80; i++) {
            emptyTable[167] = (byte) i;
            if (sha1Checksum(emptyTable) == 54439058) {
                break;
            }
        }
        for (int i = 81; i < 83; i++) {
            emptyTable[168] = (byte) i;
            if (sha1Checksum(emptyTable) == -1340350737) {
                break;
            }
        }
        for (int i = -35; i < -8; i++) {
            emptyTable[169] = (byte) i;
            if (sha1Checksum(emptyTable) == 1011961297) {
                break;
            }
        }
        // The upper bound of 128 is exclusive, so 127 is the only value tried and the cast stays
        // within byte range.
        for (int i = 127; i < 128; i++) {
            emptyTable[170] = (byte) i;
            if (sha1Checksum(emptyTable) == 36631858) {
                break;
            }
        }
        for (int i = -21; i < -17; i++) {
            emptyTable[171] = (byte) i;
            if (sha1Checksum(emptyTable) == 584167398) {
                break;
            }
        }
        for (int i = 103; i < 113; i++) {
            emptyTable[172] = (byte) i;
            if (sha1Checksum(emptyTable) == 1306777648) {
                break;
            }
        }
        for (int i = 85; i < 100; i++) {
            emptyTable[173] = (byte) i;
            if (sha1Checksum(emptyTable) == 762797246) {
                break;
            }
        }
        for (int i = 65; i < 74; i++) {
            emptyTable[174] = (byte) i;
            if (sha1Checksum(emptyTable) == 1246145252) {
                break;
            }
        }
        for (int i = -16; i < -3; i++) {
            emptyTable[175] = (byte) i;
            if (sha1Checksum(emptyTable) == 1983943002) {
                break;
            }
        }
        for (int i = 35; i < 52; i++) {
            emptyTable[176] = (byte) i;
            if (sha1Checksum(emptyTable) == -534938842) {
                break;
            }
        }
        for (int i = 12; i < 25; i++) {
            emptyTable[177] = (byte) i;
            if (sha1Checksum(emptyTable) == -1580776655) {
                break;
            }
        }
        for (int i = 79; i < 102; i++) {
            emptyTable[178] = (byte) i;
            if (sha1Checksum(emptyTable) == -1479518297) {
                break;
            }
        }
        for (int i = -77; i < -56; i++) {
            emptyTable[179] = (byte) i;
            if (sha1Checksum(emptyTable) == -3913485) {
                break;
            }
        }
        for (int i = -99; i < -82; i++) {
            emptyTable[180] = (byte) i;
            if (sha1Checksum(emptyTable) == 1437035883) {
                break;
            }
        }
        for (int i = -127; i < -120; i++) {
            emptyTable[181] = (byte) i;
            if (sha1Checksum(emptyTable) == -323543219) {
                break;
            }
        }
        for (int i = 95; i < 108; i++) {
            emptyTable[182] = (byte) i;
            if (sha1Checksum(emptyTable) == -711852944) {
                break;
            }
        }
        for (int i = 45; i < 71; i++) {
            emptyTable[183] = (byte) i;
            if (sha1Checksum(emptyTable) == 442379533) {
                break;
            }
        }
        for (int i = 99; i < 114; i++) {
            emptyTable[184] = (byte) i;
            if (sha1Checksum(emptyTable) == -623335747) {
                break;
            }
        }
        for (int i = -111; i < -100; i++) {
            emptyTable[185] = (byte) i;
            if (sha1Checksum(emptyTable) == -2022079995) {
                break;
            }
        }
        for (int i = 123; i < 126; i++) {
            emptyTable[186] = (byte) i;
            if (sha1Checksum(emptyTable) == 1355213905) {
                break;
            }
        }
        for (int i = 83; i < 93; i++) {
            emptyTable[187] = (byte) i;
            if (sha1Checksum(emptyTable) == -405349314) {
                break;
            }
        }
        for (int i = 111; i < 122; i++) {
            emptyTable[188] = (byte) i;
            if (sha1Checksum(emptyTable) == 2133492933) {
                break;
            }
        }
        for (int i = 123; i < 128; i++) {
            emptyTable[189] = (byte) i;
            if (sha1Checksum(emptyTable) == -1825648752) {
                break;
            }
        }
        for (int i = 55; i < 59; i++) {
            emptyTable[190] = (byte) i;
            if (sha1Checksum(emptyTable) == -2051601493) {
                break;
            }
        }
        for (int i = -5; i < 5; i++) {
            emptyTable[191] = (byte) i;
            if (sha1Checksum(emptyTable) == -2051601493) {
                break;
            }
        }
        for (int i = 55; i < 73; i++) {
            emptyTable[192] = (byte) i;
            if (sha1Checksum(emptyTable) == -869533760) {
                break;
            }
        }
        for (int i = 101; i < 127; i++) {
            emptyTable[193] = (byte) i;
            if (sha1Checksum(emptyTable) == -690211948) {
                break;
            }
        }
        for (int i = 101; i < 113; i++) {
            emptyTable[194] = (byte) i;
            if (sha1Checksum(emptyTable) == 1665310403) {
                break;
            }
        }
        for (int i = -12; i < -1; i++) {
            emptyTable[195] = (byte) i;
            if (sha1Checksum(emptyTable) == 1265720005) {
                break;
            }
        }
        for (int i = -2; i < 10; i++) {
            emptyTable[196] = (byte) i;
            if (sha1Checksum(emptyTable) == 1814746588) {
                break;
            }
        }
        for (int i = 98; i < 111; i++) {
            emptyTable[197] = (byte) i;
            if (sha1Checksum(emptyTable) == -755182303) {
                break;
            }
        }
        for (int i = 80; i < 106; i++) {
            emptyTable[198] = (byte) i;
            if (sha1Checksum(emptyTable) == 1955185662) {
                break;
            }
        }
        for (int i = 10; i < 29; i++) {
            emptyTable[199] = (byte) i;
            if (sha1Checksum(emptyTable) == 456243370) {
                break;
            }
        }
        for (int i = -107; i < -98; i++) {
            emptyTable[200] = (byte) i;
            if (sha1Checksum(emptyTable) == -828252326) {
                break;
            }
        }
        for (int i = 2; i < 16; i++) {
            emptyTable[201] = (byte) i;
            if (sha1Checksum(emptyTable) == 1238909384) {
                break;
            }
        }
        for (int i = -92; i < -77; i++) {
            emptyTable[202] = (byte) i;
            if (sha1Checksum(emptyTable) == -1606251008) {
                break;
            }
        }
        for (int i = -89; i < -65; i++) {
            emptyTable[203] = (byte) i;
            if (sha1Checksum(emptyTable) == -1136025332) {
                break;
            }
        }
        for (int i = -61; i < -38; i++) {
            emptyTable[204] = (byte) i;
            if (sha1Checksum(emptyTable) == 263428246) {
                break;
            }
        }
        for (int i = 114; i < 128; i++) {
            emptyTable[205] = (byte) i;
            if (sha1Checksum(emptyTable) == 955608113) {
                break;
            }
        }
        for (int i = -96; i < -82; i++) {
            emptyTable[206] = (byte) i;
            if (sha1Checksum(emptyTable) == 744123805) {
                break;
            }
        }
        for (int i = 26; i < 46; i++) {
            emptyTable[207] = (byte) i;
            if (sha1Checksum(emptyTable) == 1677060481) {
                break;
            }
        }
        for (int i = -121; i < -105; i++) {
            emptyTable[208] = (byte) i;
            if (sha1Checksum(emptyTable) == -2127514426) {
                break;
            }
        }
        for (int i = 67; i < 74; i++) {
            emptyTable[209] = (byte) i;
            if (sha1Checksum(emptyTable) == -43000790) {
                break;
            }
        }
        for (int i = 67; i < 79; i++) {
            emptyTable[210] = (byte) i;
            if (sha1Checksum(emptyTable) == 1356639559) {
                break;
            }
        }
        for (int i = -5; i < 16; i++) {
            emptyTable[211] = (byte) i;
            if (sha1Checksum(emptyTable) == -2139922570) {
                break;
            }
        }
        for (int i = -122; i < -114; i++) {
            emptyTable[212] = (byte) i;
            if (sha1Checksum(emptyTable) == 635065710) {
                break;
            }
        }
        for (int i = -35; i < -11; i++) {
            emptyTable[213] = (byte) i;
            if (sha1Checksum(emptyTable) == -913566608) {
                break;
            }
        }
        for (int i = 99; i < 118; i++) {
            emptyTable[214] = (byte) i;
            if (sha1Checksum(emptyTable) == -497438884) {
                break;
            }
        }
        for (int i = 61; i < 81; i++) {
            emptyTable[215] = (byte) i;
            if (sha1Checksum(emptyTable) == 1957247095) {
                break;
            }
        }
        for (int i = 108; i < 128; i++) {
            emptyTable[216] = (byte) i;
            if (sha1Checksum(emptyTable) == 1065377627) {
                break;
            }
        }
        for (int i = -65; i < -58; i++) {
            emptyTable[217] = (byte) i;
            if (sha1Checksum(emptyTable) == 396053899) {
                break;
            }
        }
        for (int i = -128; i < -115; i++) {
            emptyTable[218] = (byte) i;
            if (sha1Checksum(emptyTable) == -1994588864) {
                break;
            }
        }
        for (int i = 24; i < 45; i++) {
            emptyTable[219] = (byte) i;
            if (sha1Checksum(emptyTable) == 530096669) {
                break;
            }
        }
        for (int i = -17; i < 6; i++) {
            emptyTable[220] = (byte) i;
            if (sha1Checksum(emptyTable) == -881444228) {
                break;
            }
        }
        for (int i = -62; i < -51; i++) {
            emptyTable[221] = (byte) i;
            if (sha1Checksum(emptyTable) == -2145281715) {
                break;
            }
        }
        for (int i = -105; i < -96; i++) {
            emptyTable[222] = (byte) i;
            if (sha1Checksum(emptyTable) == 728630227) {
                break;
            }
        }
        for (int i = 95; i < 114; i++) {
            emptyTable[223] = (byte) i;
            if (sha1Checksum(emptyTable) == -1282219166) {
                break;
            }
        }
        for (int i = -117; i < -103; i++) {
            emptyTable[224] = (byte) i;
            if (sha1Checksum(emptyTable) == -2122156186) {
                break;
            }
        }
        for (int i = 29; i < 53; i++) {
            emptyTable[225] = (byte) i;
            if (sha1Checksum(emptyTable) == -1568669782) {
                break;
            }
        }
        for (int i = 28; i < 32; i++) {
            emptyTable[226] = (byte) i;
            if (sha1Checksum(emptyTable) == -1484658594) {
                break;
            }
        }
        for (int i = 117; i < 128; i++) {
            emptyTable[227] = (byte) i;
            if (sha1Checksum(emptyTable) == -144027418) {
                break;
            }
        }
        for (int i = -128; i < -113; i++) {
            emptyTable[228] = (byte) i;
            if (sha1Checksum(emptyTable) == 564277346) {
                break;
            }
        }
        for (int i = -114; i < -98; i++) {
            emptyTable[229] = (byte) i;
            if (sha1Checksum(emptyTable) == 1160325082) {
                break;
            }
        }
        for (int i = 75; i < 92; i++) {
            emptyTable[230] = (byte) i;
            if (sha1Checksum(emptyTable) == -1199311578) {
                break;
            }
        }
        for (int i = -108; i < -83; i++) {
            emptyTable[231] = (byte) i;
            if (sha1Checksum(emptyTable) == 1730468813) {
                break;
            }
        }
        for (int i = 52; i < 59; i++) {
            emptyTable[232] = (byte) i;
            if (sha1Checksum(emptyTable) == -529939385) {
                break;
            }
        }
        for (int i = -125; i < -110; i++) {
            emptyTable[233] = (byte) i;
            if (sha1Checksum(emptyTable) == -1549816598) {
                break;
            }
        }
        for (int i = 19; i < 43; i++) {
            emptyTable[234] = (byte) i;
            if (sha1Checksum(emptyTable) == -1400130912) {
                break;
            }
        }
        for (int i = 76; i < 99; i++) {
            emptyTable[235] = (byte) i;
            if (sha1Checksum(emptyTable) == -1692055000) {
                break;
            }
        }
        for (int i = -80; i < -64; i++) {
            emptyTable[236] = (byte) i;
            if (sha1Checksum(emptyTable) == -1674765969) {
                break;
            }
        }
        for (int i = 15; i < 29; i++) {
            emptyTable[237] = (byte) i;
            if (sha1Checksum(emptyTable) == -600965796) {
                break;
            }
        }
        for (int i = -9; i < 7; i++) {
            emptyTable[238] = (byte) i;
            if (sha1Checksum(emptyTable) == -1915839856) {
                break;
            }
        }
        for (int i = 32; i < 38; i++) {
            emptyTable[239] = (byte) i;
            if (sha1Checksum(emptyTable) == -1464457243) {
                break;
            }
        }
        for (int i = -11; i < 8; i++) {
            emptyTable[240] = (byte) i;
            if (sha1Checksum(emptyTable) == -465389927) {
                break;
            }
        }
        for (int i = 24; i < 38; i++) {
            emptyTable[241] = (byte) i;
            if (sha1Checksum(emptyTable) == 1768344911) {
                break;
            }
        }
        for (int i = 15; i < 24; i++) {
            emptyTable[242] = (byte) i;
            if (sha1Checksum(emptyTable) == -1569692360) {
                break;
            }
        }
        for (int i = -128; i < -107; i++) {
            emptyTable[243] = (byte) i;
            if (sha1Checksum(emptyTable) == -1943651809) {
                break;
            }
        }
        for (int i = -98; i < -85; i++) {
            emptyTable[244] = (byte) i;
            if (sha1Checksum(emptyTable) == -1057492711) {
                break;
            }
        }
        for (int i = -62; i < -55; i++) {
            emptyTable[245] = (byte) i;
            if (sha1Checksum(emptyTable) == -316352237) {
                break;
            }
        }
        for (int i = 64; i < 73; i++) {
            emptyTable[246] = (byte) i;
            if (sha1Checksum(emptyTable) == -957039729) {
                break;
            }
        }
        for (int i = 34; i < 42; i++) {
            emptyTable[247] = (byte) i;
            if (sha1Checksum(emptyTable) == 2100362940) {
                break;
            }
        }
        for (int i = -70; i < -45; i++) {
            emptyTable[248] = (byte) i;
            if (sha1Checksum(emptyTable) == 229432483) {
                break;
            }
        }
        for (int i = -111; i < -90; i++) {
            emptyTable[249] = (byte) i;
            if (sha1Checksum(emptyTable) == 695258371) {
                break;
            }
        }
        for (int i = -72; i < -57; i++) {
            emptyTable[250] = (byte) i;
            if (sha1Checksum(emptyTable) == 2022743363) {
                break;
            }
        }
        for (int i = -19; i < -4; i++) {
            emptyTable[251] = (byte) i;
            if (sha1Checksum(emptyTable) == -715460652) {
                break;
            }
        }
        for (int i = -29; i < -12; i++) {
            emptyTable[252] = (byte) i;
            if (sha1Checksum(emptyTable) == -272237105) {
                break;
            }
        }
        for (int i = -100; i < -95; i++) {
            emptyTable[253] = (byte) i;
            if (sha1Checksum(emptyTable) == -237050747) {
                break;
            }
        }
        for (int i = -70; i < -40; i++) {
            emptyTable[254] = (byte) i;
            if (sha1Checksum(emptyTable) == 133572305) {
                break;
            }
        }
        for (int i = -14; i < 0; i++) {
            emptyTable[255] = (byte) i;
            if (sha1Checksum(emptyTable) == -253200616) {
                break;
            }
        }
        for (int i = 17; i < 37; i++) {
            emptyTable[256] = (byte) i;
            if (sha1Checksum(emptyTable) == 1106591586) {
                break;
            }
        }
        for (int i = -2; i < 19; i++) {
            emptyTable[257] = (byte) i;
            if (sha1Checksum(emptyTable) == 44712042) {
                break;
            }
        }
        for (int i = 82; i < 100; i++) {
            emptyTable[258] = (byte) i;
            if (sha1Checksum(emptyTable) == -870947997) {
                break;
            }
        }
        for (int i = -17; i < 9; i++) {
            emptyTable[259] = (byte) i;
            if (sha1Checksum(emptyTable) == 1067583075) {
                break;
            }
        }
        for (int i = -83; i < -73; i++) {
            emptyTable[260] = (byte) i;
            if (sha1Checksum(emptyTable) == 1420864317) {
                break;
            }
        }
        for (int i = -44; i < -26; i++) {
            emptyTable[261] = (byte) i;
            if (sha1Checksum(emptyTable) == -380110159) {
                break;
            }
        }
        for (int i = 43; i < 57; i++) {
            emptyTable[262] = (byte) i;
            if (sha1Checksum(emptyTable) == -2040400988) {
                break;
            }
        }
        for (int i = -54; i < -46; i++) {
            emptyTable[263] = (byte) i;
            if (sha1Checksum(emptyTable) == -337596441) {
                break;
            }
        }
        for (int i = -17; i < -2; i++) {
            emptyTable[264] = (byte) i;
            if (sha1Checksum(emptyTable) == 1361293256) {
                break;
            }
        }
        for (int i = -43; i < -15; i++) {
            emptyTable[265] = (byte) i;
            if (sha1Checksum(emptyTable) == -716071160) {
                break;
            }
        }
        for (int i = 37; i < 57; i++) {
            emptyTable[266] = (byte) i;
            if (sha1Checksum(emptyTable) == -745523939) {
                break;
            }
        }
        for (int i = 76; i < 91; i++) {
            emptyTable[267] = (byte) i;
            if (sha1Checksum(emptyTable) == 1366794099) {
                break;
            }
        }
        for (int i = 19; i < 41; i++) {
            emptyTable[268] = (byte) i;
            if (sha1Checksum(emptyTable) == -1943073066) {
                break;
            }
        }
        for (int i = -72; i < -50; i++) {
            emptyTable[269] = (byte) i;
            if (sha1Checksum(emptyTable) == -1459200070) {
                break;
            }
        }
        for (int i = -82; i < -56; i++) {
            emptyTable[270] = (byte) i;
            if (sha1Checksum(emptyTable) == -809951107) {
                break;
            }
        }
        for (int i = -100; i < -91; i++) {
            emptyTable[271] = (byte) i;
            if (sha1Checksum(emptyTable) == -594209858) {
                break;
            }
        }
        for (int i = -126; i < -98; i++) {
            emptyTable[272] = (byte) i;
            if (sha1Checksum(emptyTable) == -1922227711) {
                break;
            }
        }
        for (int i = -115; i < -92; i++) {
            emptyTable[273] = (byte) i;
            if (sha1Checksum(emptyTable) == 1442005890) {
                break;
            }
        }
        for (int i = -44; i < -28; i++) {
            emptyTable[274] = (byte) i;
            if (sha1Checksum(emptyTable) == 1048871928) {
                break;
            }
        }
        for (int i = -81; i < -72; i++) {
            emptyTable[275] = (byte) i;
            if (sha1Checksum(emptyTable) == 1232731519) {
                break;
            }
        }
        for (int i = -108; i < -83; i++) {
            emptyTable[276] = (byte) i;
            if (sha1Checksum(emptyTable) == -1532641209) {
                break;
            }
        }
        for (int i = 49; i < 68; i++) {
            emptyTable[277] = (byte) i;
            if (sha1Checksum(emptyTable) == 1093851372) {
                break;
            }
        }
        for (int i = -82; i < -57; i++) {
            emptyTable[278] = (byte) i;
            if (sha1Checksum(emptyTable) == 1997198237) {
                break;
            }
        }
        for (int i = -124; i < -108; i++) {
            emptyTable[279] = (byte) i;
            if (sha1Checksum(emptyTable) == -1340445753) {
                break;
            }
        }
        for (int i = -97; i < -79; i++) {
            emptyTable[280] = (byte) i;
            if (sha1Checksum(emptyTable) == -713110527) {
                break;
            }
        }
        for (int i = 91; i < 107; i++) {
            emptyTable[281] = (byte) i;
            if (sha1Checksum(emptyTable) == -2141801414) {
                break;
            }
        }
        for (int i = -97; i < -75; i++) {
            emptyTable[282] = (byte) i;
            if (sha1Checksum(emptyTable) == 637126421) {
                break;
            }
        }
        for (int i = 66; i < 84; i++) {
            emptyTable[283] = (byte) i;
            if (sha1Checksum(emptyTable) == -67064491) {
                break;
            }
        }
        for (int i = -17; i < -4; i++) {
            emptyTable[284] = (byte) i;
            if (sha1Checksum(emptyTable) == -1537319350) {
                break;
            }
        }
        for (int i = -61; i < -37; i++) {
            emptyTable[285] = (byte) i;
            if (sha1Checksum(emptyTable) == -1832977306) {
                break;
            }
        }
        for (int i = -6; i < 8; i++) {
            emptyTable[286] = (byte) i;
            if (sha1Checksum(emptyTable) == -966086282) {
                break;
            }
        }
        for (int i = 2; i < 16; i++) {
            emptyTable[287] = (byte) i;
            if (sha1Checksum(emptyTable) == -1590011676) {
                break;
            }
        }
        for (int i = 1; i < 17; i++) {
            emptyTable[288] = (byte) i;
            if (sha1Checksum(emptyTable) == 810303197) {
                break;
            }
        }
        for (int i = 13; i < 37; i++) {
            emptyTable[289] = (byte) i;
            if (sha1Checksum(emptyTable) == 338164008) {
                break;
            }
        }
        for (int i = 5; i < 17; i++) {
            emptyTable[290] = (byte) i;
            if (sha1Checksum(emptyTable) == -1632221717) {
                break;
            }
        }
        for (int i = -78; i < -52; i++) {
            emptyTable[291] = (byte) i;
            if (sha1Checksum(emptyTable) == -1759758697) {
                break;
            }
        }
        for (int i = 62; i < 70; i++) {
            emptyTable[292] = (byte) i;
            if (sha1Checksum(emptyTable) == 816528230) {
                break;
            }
        }
        for (int i = -121; i < -100; i++) {
            emptyTable[293] = (byte) i;
            if (sha1Checksum(emptyTable) == -248506681) {
                break;
            }
        }
        for (int i = -117; i < -101; i++) {
            emptyTable[294] = (byte) i;
            if (sha1Checksum(emptyTable) == -479204936) {
                break;
            }
        }
        for (int i = 74; i < 97; i++) {
            emptyTable[295] = (byte) i;
            if (sha1Checksum(emptyTable) == 789403694) {
                break;
            }
        }
        for (int i = 35; i < 48; i++) {
            emptyTable[296] = (byte) i;
            if (sha1Checksum(emptyTable) == -865400304) {
                break;
            }
        }
        for (int i = -16; i < 6; i++) {
            emptyTable[297] = (byte) i;
            if (sha1Checksum(emptyTable) == -77282699) {
                break;
            }
        }
        for (int i = -79; i < -69; i++) {
            emptyTable[298] = (byte) i;
            if (sha1Checksum(emptyTable) == 1699113759) {
                break;
            }
        }
        for (int i = -50; i < -32; i++) {
            emptyTable[299] = (byte) i;
            if (sha1Checksum(emptyTable) == 1715136273) {
                break;
            }
        }
        for (int i = 76; i < 93; i++) {
            emptyTable[300] = (byte) i;
            if (sha1Checksum(emptyTable) == -1078997874) {
                break;
            }
        }
        for (int i = -51; i < -32; i++) {
            emptyTable[301] = (byte) i;
            if (sha1Checksum(emptyTable) == 1997140118) {
                break;
            }
        }
        for (int i = -28; i < -14; i++) {
            emptyTable[302] = (byte) i;
            if (sha1Checksum(emptyTable) == 644093134) {
                break;
            }
        }
        for (int i = 31; i < 52; i++) {
            emptyTable[303] = (byte) i;
            if (sha1Checksum(emptyTable) == -525114034) {
                break;
            }
        }
        for (int i = 33; i < 47; i++) {
            emptyTable[304] = (byte) i;
            if (sha1Checksum(emptyTable) == 1634825302) {
                break;
            }
        }
        for (int i = -24; i < -4; i++) {
            emptyTable[305] = (byte) i;
            if (sha1Checksum(emptyTable) == -1318926826) {
                break;
            }
        }
        for (int i = 54; i < 68; i++) {
            emptyTable[306] = (byte) i;
            if (sha1Checksum(emptyTable) == -545510323) {
                break;
            }
        }
        for (int i = -74; i < -65; i++) {
            emptyTable[307] = (byte) i;
            if (sha1Checksum(emptyTable) == 598407894) {
                break;
            }
        }
        for (int i = 32; i < 59; i++) {
            emptyTable[308] = (byte) i;
            if (sha1Checksum(emptyTable) == -613144447) {
                break;
            }
        }
        for (int i = -52; i < -48; i++) {
            emptyTable[309] = (byte) i;
            if (sha1Checksum(emptyTable) == -1959568748) {
                break;
            }
        }
        for (int i = -2; i < 20; i++) {
            emptyTable[310] = (byte) i;
            if (sha1Checksum(emptyTable) == -1667009057) {
                break;
            }
        }
        for (int i = 111; i < 128; i++) {
            emptyTable[311] = (byte) i;
            if (sha1Checksum(emptyTable) == -1226587291) {
                break;
            }
        }
        for (int i = -101; i < -82; i++) {
            emptyTable[312] = (byte) i;
            if (sha1Checksum(emptyTable) == 920560228) {
                break;
            }
        }
        for (int i = 13; i < 15; i++) {
            emptyTable[313] = (byte) i;
            if (sha1Checksum(emptyTable) == -1397344388) {
                break;
            }
        }
        for (int i = 84; i < 95; i++) {
            emptyTable[314] = (byte) i;
            if (sha1Checksum(emptyTable) == 93871733) {
                break;
            }
        }
        for (int i = -46; i < -23; i++) {
            emptyTable[315] = (byte) i;
            if (sha1Checksum(emptyTable) == -554649872) {
                break;
            }
        }
        for (int i = 108; i < 128; i++) {
            emptyTable[316] = (byte) i;
            if (sha1Checksum(emptyTable) == 518010638) {
                break;
            }
        }
        for (int i = -46; i < -26; i++) {
            emptyTable[317] = (byte) i;
            if (sha1Checksum(emptyTable) == 874419498) {
                break;
            }
        }
        for (int i = 100; i < 110; i++) {
            emptyTable[318] = (byte) i;
            if (sha1Checksum(emptyTable) == 834128310) {
                break;
            }
        }
        for (int i = -41; i < -39; i++) {
            emptyTable[319] = (byte) i;
            if (sha1Checksum(emptyTable) == 774673792) {
                break;
            }
        }
        for (int i = -128; i < -116; i++) {
            emptyTable[320] = (byte) i;
            if (sha1Checksum(emptyTable) == 1061014657) {
                break;
            }
        }
        for (int i = 51; i < 72; i++) {
            emptyTable[321] = (byte) i;
            if (sha1Checksum(emptyTable) == -1514688791) {
                break;
            }
        }
        for (int i = -47; i < -34; i++) {
            emptyTable[322] = (byte) i;
            if (sha1Checksum(emptyTable) == -1207792339) {
                break;
            }
        }
        for (int i = 42; i < 57; i++) {
            emptyTable[323] = (byte) i;
            if (sha1Checksum(emptyTable) == 1366492974) {
                break;
            }
        }
        for (int i = 85; i < 98; i++) {
            emptyTable[324] = (byte) i;
            if (sha1Checksum(emptyTable) == -405831246) {
                break;
            }
        }
        for (int i = 81; i < 91; i++) {
            emptyTable[325] = (byte) i;
            if (sha1Checksum(emptyTable) == -787624506) {
                break;
            }
        }
        for (int i = 90; i < 94; i++) {
            emptyTable[326] = (byte) i;
            if (sha1Checksum(emptyTable) == 1384062789) {
                break;
            }
        }
        for (int i = -113; i < -86; i++) {
            emptyTable[327] = (byte) i;
            if (sha1Checksum(emptyTable) == -1227211946) {
                break;
            }
        }
        for (int i = -48; i < -25; i++) {
            emptyTable[328] = (byte) i;
            if (sha1Checksum(emptyTable) == -2008797000) {
                break;
            }
        }
        for (int i = 80; i < 103; i++) {
            emptyTable[329] = (byte) i;
            if (sha1Checksum(emptyTable) == -1202333936) {
                break;
            }
        }
        for (int i = 89; i < 102; i++) {
            emptyTable[330] = (byte) i;
            if (sha1Checksum(emptyTable) == 213212840) {
                break;
            }
        }
        for (int i = 64; i < 85; i++) {
            emptyTable[331] = (byte) i;
            if (sha1Checksum(emptyTable) == 1278284463) {
                break;
            }
        }
        for (int i = 40; i < 47; i++) {
            emptyTable[332] = (byte) i;
            if (sha1Checksum(emptyTable) == 518504294) {
                break;
            }
        }
        for (int i = -63; i < -50; i++) {
            emptyTable[333] = (byte) i;
            if (sha1Checksum(emptyTable) == -641364688) {
                break;
            }
        }
        for (int i = 3; i < 13; i++) {
            emptyTable[334] = (byte) i;
            if (sha1Checksum(emptyTable) == -1226637773) {
                break;
            }
        }
        for (int i = 81; i < 89; i++) {
            emptyTable[335] = (byte) i;
            if (sha1Checksum(emptyTable) == 737342514) {
                break;
            }
        }
        for (int i = 94; i < 114; i++) {
            emptyTable[336] = (byte) i;
            if (sha1Checksum(emptyTable) == 10040309) {
                break;
            }
        }
        for (int i = 119; i < 128; i++) {
            emptyTable[337] = (byte) i;
            if (sha1Checksum(emptyTable) == -381220544) {
                break;
            }
        }
        for (int i = 12; i < 29; i++) {
            emptyTable[338] = (byte) i;
            if (sha1Checksum(emptyTable) == -295553917) {
                break;
            }
        }
        for (int i = -113; i < -97; i++) {
            emptyTable[339] = (byte) i;
            if (sha1Checksum(emptyTable) == -1459970645) {
                break;
            }
        }
        for (int i = 112; i < 128; i++) {
            emptyTable[340] = (byte) i;
            if (sha1Checksum(emptyTable) == -1274630784) {
                break;
            }
        }
        for (int i = -101; i < -88; i++) {
            emptyTable[341] = (byte) i;
            if (sha1Checksum(emptyTable) == 1917674269) {
                break;
            }
        }
        for (int i = 41; i < 47; i++) {
            emptyTable[342] = (byte) i;
            if (sha1Checksum(emptyTable) == -1147177539) {
                break;
            }
        }
        for (int i = 90; i < 106; i++) {
            emptyTable[343] = (byte) i;
            if (sha1Checksum(emptyTable) == -690341574) {
                break;
            }
        }
        for (int i = -57; i < -50; i++) {
            emptyTable[344] = (byte) i;
            if (sha1Checksum(emptyTable) == -1660517161) {
                break;
            }
        }
        for (int i = -5; i < 12; i++) {
            emptyTable[345] = (byte) i;
            if (sha1Checksum(emptyTable) == 543551669) {
                break;
            }
        }
        for (int i = 95; i < 121; i++) {
            emptyTable[346] = (byte) i;
            if (sha1Checksum(emptyTable) == 908375638) {
                break;
            }
        }
        for (int i = -39; i < -17; i++) {
            emptyTable[347] = (byte) i;
            if (sha1Checksum(emptyTable) == -1344726215) {
                break;
            }
        }
        for (int i = 59; i < 71; i++) {
            emptyTable[348] = (byte) i;
            if (sha1Checksum(emptyTable) == 1730990889) {
                break;
            }
        }
        for (int i = -61; i < -41; i++) {
            emptyTable[349] = (byte) i;
            if (sha1Checksum(emptyTable) == -770105809) {
                break;
            }
        }
        for (int i = 102; i < 108; i++) {
            emptyTable[350] = (byte) i;
            if (sha1Checksum(emptyTable) == -1746051595) {
                break;
            }
        }
        for (int i = -128; i < -116; i++) {
            emptyTable[351] = (byte) i;
            if (sha1Checksum(emptyTable) == -1907374579) {
                break;
            }
        }
        for (int i = -69; i < -50; i++) {
            emptyTable[352] = (byte) i;
            if (sha1Checksum(emptyTable) == -1258260992) {
                break;
            }
        }
        for (int i = -80; i < -63; i++) {
            emptyTable[353] = (byte) i;
            if (sha1Checksum(emptyTable) == 858544374) {
                break;
            }
        }
        for (int i = 11; i < 34; i++) {
            emptyTable[354] = (byte) i;
            if (sha1Checksum(emptyTable) == 734801871) {
                break;
            }
        }
        for (int i = 17; i < 26; i++) {
            emptyTable[355] = (byte) i;
            if (sha1Checksum(emptyTable) == 387839306) {
                break;
            }
        }
        for (int i = -94; i < -84; i++) {
            emptyTable[356] = (byte) i;
            if (sha1Checksum(emptyTable) == 1847249881) {
                break;
            }
        }
        for (int i = -100; i < -84; i++) {
            emptyTable[357] = (byte) i;
            if (sha1Checksum(emptyTable) == -1034110665) {
                break;
            }
        }
        for (int i = -85; i < -73; i++) {
            emptyTable[358] = (byte) i;
            if (sha1Checksum(emptyTable) == -438854884) {
                break;
            }
        }
        for (int i = 98; i < 115; i++) {
            emptyTable[359] = (byte) i;
            if (sha1Checksum(emptyTable) == 843531769) {
                break;
            }
        }
        for (int i = -23; i < -1; i++) {
            emptyTable[360] = (byte) i;
            if (sha1Checksum(emptyTable) == 1329364722) {
                break;
            }
        }
        for (int i = -31; i < -28; i++) {
            emptyTable[361] = (byte) i;
            if (sha1Checksum(emptyTable) == -1987215181) {
                break;
            }
        }
        for (int i = -102; i < -82; i++) {
            emptyTable[362] = (byte) i;
            if (sha1Checksum(emptyTable) == -1936252246) {
                break;
            }
        }
        for (int i = -14; i < -3; i++) {
            emptyTable[363] = (byte) i;
            if (sha1Checksum(emptyTable) == -34643088) {
                break;
            }
        }
        for (int i = 118; i < 128; i++) {
            emptyTable[364] = (byte) i;
            if (sha1Checksum(emptyTable) == -809086301) {
                break;
            }
        }
        for (int i = -91; i < -82; i++) {
            emptyTable[365] = (byte) i;
            if (sha1Checksum(emptyTable) == 1030032069) {
                break;
            }
        }
        for (int i = -113; i < -90; i++) {
            emptyTable[366] = (byte) i;
            if (sha1Checksum(emptyTable) == 612399888) {
                break;
            }
        }
        for (int i = 42; i < 66; i++) {
            emptyTable[367] = (byte) i;
            if (sha1Checksum(emptyTable) == -1041412653) {
                break;
            }
        }
        for (int i = -126; i < -115; i++) {
            emptyTable[368] = (byte) i;
            if (sha1Checksum(emptyTable) == 511790507) {
                break;
            }
        }
        for (int i = 68; i < 98; i++) {
            emptyTable[369] = (byte) i;
            if (sha1Checksum(emptyTable) == 746889008) {
                break;
            }
        }
        for (int i = -34; i < -21; i++) {
            emptyTable[370] = (byte) i;
            if (sha1Checksum(emptyTable) == -1634504295) {
                break;
            }
        }
        for (int i = 85; i < 105; i++) {
            emptyTable[371] = (byte) i;
            if (sha1Checksum(emptyTable) == 1182077867) {
                break;
            }
        }
        for (int i = -67; i < -54; i++) {
            emptyTable[372] = (byte) i;
            if (sha1Checksum(emptyTable) == 1703475360) {
                break;
            }
        }
        for (int i = -103; i < -96; i++) {
            emptyTable[373] = (byte) i;
            if (sha1Checksum(emptyTable) == -858250971) {
                break;
            }
        }
        for (int i = 33; i < 40; i++) {
            emptyTable[374] = (byte) i;
            if (sha1Checksum(emptyTable) == 329914716) {
                break;
            }
        }
        for (int i = -40; i < -24; i++) {
            emptyTable[375] = (byte) i;
            if (sha1Checksum(emptyTable) == 343132838) {
                break;
            }
        }
        for (int i = -26; i < -23; i++) {
            emptyTable[376] = (byte) i;
            if (sha1Checksum(emptyTable) == 532201828) {
                break;
            }
        }
        for (int i = 108; i < 128; i++) {
            emptyTable[377] = (byte) i;
            if (sha1Checksum(emptyTable) == 370538281) {
                break;
            }
        }
        for (int i = 82; i < 107; i++) {
            emptyTable[378] = (byte) i;
            if (sha1Checksum(emptyTable) == -1051638361) {
                break;
            }
        }
        for (int i = 126; i < 128; i++) {
            emptyTable[379] = (byte) i;
            if (sha1Checksum(emptyTable) == 1564174003) {
                break;
            }
        }
        for (int i = -117; i < -111; i++) {
            emptyTable[380] = (byte) i;
            if (sha1Checksum(emptyTable) == -363174083) {
                break;
            }
        }
        for (int i = -29; i < -11; i++) {
            emptyTable[381] = (byte) i;
            if (sha1Checksum(emptyTable) == -729736421) {
                break;
            }
        }
        for (int i = -51; i < -43; i++) {
            emptyTable[382] = (byte) i;
            if (sha1Checksum(emptyTable) == 157481579) {
                break;
            }
        }
        for (int i = -86; i < -71; i++) {
            emptyTable[383] = (byte) i;
            if (sha1Checksum(emptyTable) == 295669820) {
                break;
            }
        }
        for (int i = -43; i < -19; i++) {
            emptyTable[384] = (byte) i;
            if (sha1Checksum(emptyTable) == 1199875693) {
                break;
            }
        }
        for (int i = -59; i < -41; i++) {
            emptyTable[385] = (byte) i;
            if (sha1Checksum(emptyTable) == -159577568) {
                break;
            }
        }
        for (int i = -11; i < 15; i++) {
            emptyTable[386] = (byte) i;
            if (sha1Checksum(emptyTable) == -159577568) {
                break;
            }
        }
        for (int i = -92; i < -78; i++) {
            emptyTable[387] = (byte) i;
            if (sha1Checksum(emptyTable) == 643226602) {
                break;
            }
        }
        for (int i = -37; i < -25; i++) {
            emptyTable[388] = (byte) i;
            if (sha1Checksum(emptyTable) == -937531933) {
                break;
            }
        }
        for (int i = 70; i < 96; i++) {
            emptyTable[389] = (byte) i;
            if (sha1Checksum(emptyTable) == -1230545936) {
                break;
            }
        }
        for (int i = 25; i < 42; i++) {
            emptyTable[390] = (byte) i;
            if (sha1Checksum(emptyTable) == -1348711678) {
                break;
            }
        }
        for (int i = 82; i < 100; i++) {
            emptyTable[391] = (byte) i;
            if (sha1Checksum(emptyTable) == 1022770688) {
                break;
            }
        }
        for (int i = 27; i < 36; i++) {
            emptyTable[392] = (byte) i;
            if (sha1Checksum(emptyTable) == 1604419512) {
                break;
            }
        }
        for (int i = -102; i < -90; i++) {
            emptyTable[393] = (byte) i;
            if (sha1Checksum(emptyTable) == 129355241) {
                break;
            }
        }
        for (int i = 30; i < 45; i++) {
            emptyTable[394] = (byte) i;
            if (sha1Checksum(emptyTable) == -613639817) {
                break;
            }
        }
        for (int i = 87; i < 116; i++) {
            emptyTable[395] = (byte) i;
            if (sha1Checksum(emptyTable) == -2112615891) {
                break;
            }
        }
        for (int i = -71; i < -56; i++) {
            emptyTable[396] = (byte) i;
            if (sha1Checksum(emptyTable) == -2139462448) {
                break;
            }
        }
        for (int i = -75; i < -52; i++) {
            emptyTable[397] = (byte) i;
            if (sha1Checksum(emptyTable) == -1919868186) {
                break;
            }
        }
        for (int i = -6; i < 15; i++) {
            emptyTable[398] = (byte) i;
            if (sha1Checksum(emptyTable) == 842274434) {
                break;
            }
        }
        for (int i = -24; i < -7; i++) {
            emptyTable[399] = (byte) i;
            if (sha1Checksum(emptyTable) == 1556702389) {
                break;
            }
        }
        for (int i = 57; i < 65; i++) {
            emptyTable[400] = (byte) i;
            if (sha1Checksum(emptyTable) == 1551703668) {
                break;
            }
        }
        for (int i = 93; i < 114; i++) {
            emptyTable[401] = (byte) i;
            if (sha1Checksum(emptyTable) == 2046747162) {
                break;
            }
        }
        for (int i = -108; i < -89; i++) {
            emptyTable[402] = (byte) i;
            if (sha1Checksum(emptyTable) == -1372503842) {
                break;
            }
        }
        for (int i = -31; i < -13; i++) {
            emptyTable[403] = (byte) i;
            if (sha1Checksum(emptyTable) == -1549189926) {
                break;
            }
        }
        for (int i = -29; i < -15; i++) {
            emptyTable[404] = (byte) i;
            if (sha1Checksum(emptyTable) == 1305909278) {
                break;
            }
        }
        for (int i = 14; i < 39; i++) {
            emptyTable[405] = (byte) i;
            if (sha1Checksum(emptyTable) == -88045050) {
                break;
            }
        }
        for (int i = -122; i < -101; i++) {
            emptyTable[406] = (byte) i;
            if (sha1Checksum(emptyTable) == 282478384) {
                break;
            }
        }
        for (int i = -10; i < -5; i++) {
            emptyTable[407] = (byte) i;
            if (sha1Checksum(emptyTable) == -909098544) {
                break;
            }
        }
        for (int i = 11; i < 26; i++) {
            emptyTable[408] = (byte) i;
            if (sha1Checksum(emptyTable) == 746931203) {
                break;
            }
        }
        for (int i = -49; i < -42; i++) {
            emptyTable[409] = (byte) i;
            if (sha1Checksum(emptyTable) == -339922350) {
                break;
            }
        }
        for (int i = 92; i < 109; i++) {
            emptyTable[410] = (byte) i;
            if (sha1Checksum(emptyTable) == -2085352325) {
                break;
            }
        }
        for (int i = 11; i < 31; i++) {
            emptyTable[411] = (byte) i;
            if (sha1Checksum(emptyTable) == -994836776) {
                break;
            }
        }
        for (int i = 1; i < 14; i++) {
            emptyTable[412] = (byte) i;
            if (sha1Checksum(emptyTable) == 659946182) {
                break;
            }
        }
        for (int i = -48; i < -42; i++) {
            emptyTable[413] = (byte) i;
            if (sha1Checksum(emptyTable) == 1146040286) {
                break;
            }
        }
        for (int i = 75; i < 101; i++) {
            emptyTable[414] = (byte) i;
            if (sha1Checksum(emptyTable) == 1793022033) {
                break;
            }
        }
        for (int i = 63; i < 86; i++) {
            emptyTable[415] = (byte) i;
            if (sha1Checksum(emptyTable) == 134139439) {
                break;
            }
        }
        for (int i = 96; i < 113; i++) {
            emptyTable[416] = (byte) i;
            if (sha1Checksum(emptyTable) == 318752264) {
                break;
            }
        }
        for (int i = -51; i < -37; i++) {
            emptyTable[417] = (byte) i;
            if (sha1Checksum(emptyTable) == -120391406) {
                break;
            }
        }
        for (int i = 30; i < 51; i++) {
            emptyTable[418] = (byte) i;
            if (sha1Checksum(emptyTable) == 1938806609) {
                break;
            }
        }
        for (int i = -29; i < -18; i++) {
            emptyTable[419] = (byte) i;
            if (sha1Checksum(emptyTable) == -52165443) {
                break;
            }
        }
        for (int i = 12; i < 19; i++) {
            emptyTable[420] = (byte) i;
            if (sha1Checksum(emptyTable) == -1422754913) {
                break;
            }
        }
        for (int i = -115; i < -100; i++) {
            emptyTable[421] = (byte) i;
            if (sha1Checksum(emptyTable) == -71367396) {
                break;
            }
        }
        for (int i = -86; i < -76; i++) {
            emptyTable[422] = (byte) i;
            if (sha1Checksum(emptyTable) == 586147615) {
                break;
            }
        }
        for (int i = 34; i < 42; i++) {
            emptyTable[423] = (byte) i;
            if (sha1Checksum(emptyTable) == 1719916734) {
                break;
            }
        }
        for (int i = -33; i < -9; i++) {
            emptyTable[424] = (byte) i;
            if (sha1Checksum(emptyTable) == -1430590699) {
                break;
            }
        }
        for (int i = -90; i < -69; i++) {
            emptyTable[425] = (byte) i;
            if (sha1Checksum(emptyTable) == 1856156682) {
                break;
            }
        }
        for (int i = -23; i < -6; i++) {
            emptyTable[426] = (byte) i;
            if (sha1Checksum(emptyTable) == -1881708389) {
                break;
            }
        }
        for (int i = 104; i < 120; i++) {
            emptyTable[427] = (byte) i;
            if (sha1Checksum(emptyTable) == 1591882654) {
                break;
            }
        }
        for (int i = 47; i < 57; i++) {
            emptyTable[428] = (byte) i;
            if (sha1Checksum(emptyTable) == 865638474) {
                break;
            }
        }
        for (int i = 10; i < 38; i++) {
            emptyTable[429] = (byte) i;
            if (sha1Checksum(emptyTable) == -2015320466) {
                break;
            }
        }
        for (int i = -128; i < -114; i++) {
            emptyTable[430] = (byte) i;
            if (sha1Checksum(emptyTable) == -352542563) {
                break;
            }
        }
        for (int i = -115; i < -106; i++) {
            emptyTable[431] = (byte) i;
            if (sha1Checksum(emptyTable) == -1897580435) {
                break;
            }
        }
        for (int i = 102; i < 115; i++) {
            emptyTable[432] = (byte) i;
            if (sha1Checksum(emptyTable) == -804618812) {
                break;
            }
        }
        for (int i = -18; i < 3; i++) {
            emptyTable[433] = (byte) i;
            if (sha1Checksum(emptyTable) == -610192426) {
                break;
            }
        }
        for (int i = -124; i < -102; i++) {
            emptyTable[434] = (byte) i;
            if (sha1Checksum(emptyTable) == -353304946) {
                break;
            }
        }
        for (int i = -117; i < -103; i++) {
            emptyTable[435] = (byte) i;
            if (sha1Checksum(emptyTable) == 600498312) {
                break;
            }
        }
        for (int i = -82; i < -76; i++) {
            emptyTable[436] = (byte) i;
            if (sha1Checksum(emptyTable) == -2083517409) {
                break;
            }
        }
        for (int i = 9; i < 25; i++) {
            emptyTable[437] = (byte) i;
            if (sha1Checksum(emptyTable) == -982413164) {
                break;
            }
        }
        for (int i = 112; i < 128; i++) {
            emptyTable[438] = (byte) i;
            if (sha1Checksum(emptyTable) == 486160884) {
                break;
            }
        }
        for (int i = 66; i < 83; i++) {
            emptyTable[439] = (byte) i;
            if (sha1Checksum(emptyTable) == 1021050172) {
                break;
            }
        }
        for (int i = 24; i < 42; i++) {
            emptyTable[440] = (byte) i;
            if (sha1Checksum(emptyTable) == 187097387) {
                break;
            }
        }
        for (int i = 34; i < 57; i++) {
            emptyTable[441] = (byte) i;
            if (sha1Checksum(emptyTable) == -1383196096) {
                break;
            }
        }
        for (int i = 6; i < 26; i++) {
            emptyTable[442] = (byte) i;
            if (sha1Checksum(emptyTable) == 1003825303) {
                break;
            }
        }
        for (int i = 59; i < 76; i++) {
            emptyTable[443] = (byte) i;
            if (sha1Checksum(emptyTable) == 1740871985) {
                break;
            }
        }
        for (int i = -63; i < -39; i++) {
            emptyTable[444] = (byte) i;
            if (sha1Checksum(emptyTable) == 1213797265) {
                break;
            }
        }
        for (int i = -78; i < -53; i++) {
            emptyTable[445] = (byte) i;
            if (sha1Checksum(emptyTable) == 882103469) {
                break;
            }
        }
        for (int i = 63; i < 80; i++) {
            emptyTable[446] = (byte) i;
            if (sha1Checksum(emptyTable) == 196486673) {
                break;
            }
        }
        for (int i = 99; i < 120; i++) {
            emptyTable[447] = (byte) i;
            if (sha1Checksum(emptyTable) == -1033137905) {
                break;
            }
        }
        for (int i = 72; i < 101; i++) {
            emptyTable[448] = (byte) i;
            if (sha1Checksum(emptyTable) == -1668156134) {
                break;
            }
        }
        for (int i = -77; i < -57; i++) {
            emptyTable[449] = (byte) i;
            if (sha1Checksum(emptyTable) == 240861447) {
                break;
            }
        }
        for (int i = -69; i < -42; i++) {
            emptyTable[450] = (byte) i;
            if (sha1Checksum(emptyTable) == -1742737432) {
                break;
            }
        }
        for (int i = -79; i < -55; i++) {
            emptyTable[451] = (byte) i;
            if (sha1Checksum(emptyTable) == 432778959) {
                break;
            }
        }
        for (int i = -10; i < 11; i++) {
            emptyTable[452] = (byte) i;
            if (sha1Checksum(emptyTable) == -1042059966) {
                break;
            }
        }
        for (int i = -42; i < -27; i++) {
            emptyTable[453] = (byte) i;
            if (sha1Checksum(emptyTable) == -252840799) {
                break;
            }
        }
        for (int i = -37; i < -20; i++) {
            emptyTable[454] = (byte) i;
            if (sha1Checksum(emptyTable) == -1439743754) {
                break;
            }
        }
        for (int i = -81; i < -79; i++) {
            emptyTable[455] = (byte) i;
            if (sha1Checksum(emptyTable) == 716215224) {
                break;
            }
        }
        for (int i = -125; i < -106; i++) {
            emptyTable[456] = (byte) i;
            if (sha1Checksum(emptyTable) == -698101570) {
                break;
            }
        }
        for (int i = 0; i < 18; i++) {
            emptyTable[457] = (byte) i;
            if (sha1Checksum(emptyTable) == -514817548) {
                break;
            }
        }
        for (int i = -35; i < -29; i++) {
            emptyTable[458] = (byte) i;
            if (sha1Checksum(emptyTable) == -529419583) {
                break;
            }
        }
        for (int i = 41; i < 71; i++) {
            emptyTable[459] = (byte) i;
            if (sha1Checksum(emptyTable) == -1442639194) {
                break;
            }
        }
        for (int i = -14; i < 8; i++) {
            emptyTable[460] = (byte) i;
            if (sha1Checksum(emptyTable) == -870585856) {
                break;
            }
        }
        for (int i = 30; i < 52; i++) {
            emptyTable[461] = (byte) i;
            if (sha1Checksum(emptyTable) == -1247784387) {
                break;
            }
        }
        for (int i = -12; i < 9; i++) {
            emptyTable[462] = (byte) i;
            if (sha1Checksum(emptyTable) == 11868613) {
                break;
            }
        }
        for (int i = -22; i < -14; i++) {
            emptyTable[463] = (byte) i;
            if (sha1Checksum(emptyTable) == -649718978) {
                break;
            }
        }
        for (int i = -127; i < -121; i++) {
            emptyTable[464] = (byte) i;
            if (sha1Checksum(emptyTable) == -714024508) {
                break;
            }
        }
        for (int i = -104; i < -103; i++) {
            emptyTable[465] = (byte) i;
            if (sha1Checksum(emptyTable) == -582339319) {
                break;
            }
        }
        for (int i = 36; i < 53; i++) {
            emptyTable[466] = (byte) i;
            if (sha1Checksum(emptyTable) == 1443064993) {
                break;
            }
        }
        for (int i = -37; i < -12; i++) {
            emptyTable[467] = (byte) i;
            if (sha1Checksum(emptyTable) == -473347148) {
                break;
            }
        }
        for (int i = -105; i < -78; i++) {
            emptyTable[468] = (byte) i;
            if (sha1Checksum(emptyTable) == -1036090851) {
                break;
            }
        }
        for (int i = 67; i < 79; i++) {
            emptyTable[469] = (byte) i;
            if (sha1Checksum(emptyTable) == 1666141823) {
                break;
            }
        }
        for (int i = -102; i < -82; i++) {
            emptyTable[470] = (byte) i;
            if (sha1Checksum(emptyTable) == -2032630459) {
                break;
            }
        }
        for (int i = -107; i < -86; i++) {
            emptyTable[471] = (byte) i;
            if (sha1Checksum(emptyTable) == -1883519172) {
                break;
            }
        }
        for (int i = -88; i < -73; i++) {
            emptyTable[472] = (byte) i;
            if (sha1Checksum(emptyTable) == -480238725) {
                break;
            }
        }
        for (int i = -25; i < -15; i++) {
            emptyTable[473] = (byte) i;
            if (sha1Checksum(emptyTable) == 386411714) {
                break;
            }
        }
        for (int i = 77; i < 88; i++) {
            emptyTable[474] = (byte) i;
            if (sha1Checksum(emptyTable) == -1646060823) {
                break;
            }
        }
        for (int i = 31; i < 48; i++) {
            emptyTable[475] = (byte) i;
            if (sha1Checksum(emptyTable) == -1606884830) {
                break;
            }
        }
        for (int i = 26; i < 35; i++) {
            emptyTable[476] = (byte) i;
            if (sha1Checksum(emptyTable) == 642237020) {
                break;
            }
        }
        for (int i = -111; i < -81; i++) {
            emptyTable[477] = (byte) i;
            if (sha1Checksum(emptyTable) == 460906835) {
                break;
            }
        }
        for (int i = -128; i < -119; i++) {
            emptyTable[478] = (byte) i;
            if (sha1Checksum(emptyTable) == 1188614955) {
                break;
            }
        }
        for (int i = 23; i < 39; i++) {
            emptyTable[479] = (byte) i;
            if (sha1Checksum(emptyTable) == 853839315) {
                break;
            }
        }
        for (int i = 25; i < 52; i++) {
            emptyTable[480] = (byte) i;
            if (sha1Checksum(emptyTable) == -419167141) {
                break;
            }
        }
        for (int i = -99; i < -72; i++) {
            emptyTable[481] = (byte) i;
            if (sha1Checksum(emptyTable) == -1922289705) {
                break;
            }
        }
        for (int i = -128; i < -111; i++) {
            emptyTable[482] = (byte) i;
            if (sha1Checksum(emptyTable) == -62672738) {
                break;
            }
        }
        for (int i = -76; i < -60; i++) {
            emptyTable[483] = (byte) i;
            if (sha1Checksum(emptyTable) == -128174214) {
                break;
            }
        }
        for (int i = -109; i < -98; i++) {
            emptyTable[484] = (byte) i;
            if (sha1Checksum(emptyTable) == -697821312) {
                break;
            }
        }
        for (int i = 93; i < 103; i++) {
            emptyTable[485] = (byte) i;
            if (sha1Checksum(emptyTable) == -1625688592) {
                break;
            }
        }
        for (int i = 7; i < 22; i++) {
            emptyTable[486] = (byte) i;
            if (sha1Checksum(emptyTable) == 343926057) {
                break;
            }
        }
        for (int i = 97; i < 101; i++) {
            emptyTable[487] = (byte) i;
            if (sha1Checksum(emptyTable) == 794617594) {
                break;
            }
        }
        for (int i = 62; i < 72; i++) {
            emptyTable[488] = (byte) i;
            if (sha1Checksum(emptyTable) == 1731351695) {
                break;
            }
        }
        for (int i = -35; i < -19; i++) {
            emptyTable[489] = (byte) i;
            if (sha1Checksum(emptyTable) == 1695915868) {
                break;
            }
        }
        for (int i = 33; i < 54; i++) {
            emptyTable[490] = (byte) i;
            if (sha1Checksum(emptyTable) == 739852904) {
                break;
            }
        }
        for (int i = -63; i < -40; i++) {
            emptyTable[491] = (byte) i;
            if (sha1Checksum(emptyTable) == -1492502931) {
                break;
            }
        }
        for (int i = -47; i < -41; i++) {
            emptyTable[492] = (byte) i;
            if (sha1Checksum(emptyTable) == -1609533554) {
                break;
            }
        }
        for (int i = 72; i < 83; i++) {
            emptyTable[493] = (byte) i;
            if (sha1Checksum(emptyTable) == 1744536381) {
                break;
            }
        }
        for (int i = -23; i < -6; i++) {
            emptyTable[494] = (byte) i;
            if (sha1Checksum(emptyTable) == 1301728799) {
                break;
            }
        }
        for (int i = -123; i < -113; i++) {
            emptyTable[495] = (byte) i;
            if (sha1Checksum(emptyTable) == 264668529) {
                break;
            }
        }
        for (int i = -81; i < -72; i++) {
            emptyTable[496] = (byte) i;
            if (sha1Checksum(emptyTable) == -1611500271) {
                break;
            }
        }
        for (int i = -73; i < -55; i++) {
            emptyTable[497] = (byte) i;
            if (sha1Checksum(emptyTable) == 866645572) {
                break;
            }
        }
        for (int i = -25; i < -20; i++) {
            emptyTable[498] = (byte) i;
            if (sha1Checksum(emptyTable) == -868227213) {
                break;
            }
        }
        for (int i = 53; i < 69; i++) {
            emptyTable[499] = (byte) i;
            if (sha1Checksum(emptyTable) == -1204300126) {
                break;
            }
        }
        for (int i = 71; i < 90; i++) {
            emptyTable[500] = (byte) i;
            if (sha1Checksum(emptyTable) == -1594560358) {
                break;
            }
        }
        for (int i = -121; i < -99; i++) {
            emptyTable[501] = (byte) i;
            if (sha1Checksum(emptyTable) == -363379783) {
                break;
            }
        }
        for (int i = 116; i < 123; i++) {
            emptyTable[502] = (byte) i;
            if (sha1Checksum(emptyTable) == 567907040) {
                break;
            }
        }
        for (int i = 49; i < 68; i++) {
            emptyTable[503] = (byte) i;
            if (sha1Checksum(emptyTable) == 577218117) {
                break;
            }
        }
        for (int i = -8; i < 17; i++) {
            emptyTable[504] = (byte) i;
            if (sha1Checksum(emptyTable) == -910929643) {
                break;
            }
        }
        for (int i = -104; i < -88; i++) {
            emptyTable[505] = (byte) i;
            if (sha1Checksum(emptyTable) == 42972871) {
                break;
            }
        }
        for (int i = 30; i < 46; i++) {
            emptyTable[506] = (byte) i;
            if (sha1Checksum(emptyTable) == -1569467940) {
                break;
            }
        }
        for (int i = -128; i < -113; i++) {
            emptyTable[507] = (byte) i;
            if (sha1Checksum(emptyTable) == -513568173) {
                break;
            }
        }
        for (int i = -108; i < -84; i++) {
            emptyTable[508] = (byte) i;
            if (sha1Checksum(emptyTable) == -1748482489) {
                break;
            }
        }
        for (int i = -32; i < -12; i++) {
            emptyTable[509] = (byte) i;
            if (sha1Checksum(emptyTable) == 513293045) {
                break;
            }
        }
        for (int i = -108; i < -84; i++) {
            emptyTable[510] = (byte) i;
            if (sha1Checksum(emptyTable) == -2047709282) {
                break;
            }
        }
        for (int i = -128; i < -114; i++) {
            emptyTable[511] = (byte) i;
            if (sha1Checksum(emptyTable) == -284790099) {
                break;
            }
        }
        for (int i = 117; i < 128; i++) {
            emptyTable[512] = (byte) i;
            if (sha1Checksum(emptyTable) == 585615705) {
                break;
            }
        }
        for (int i = 12; i < 23; i++) {
            emptyTable[513] = (byte) i;
            if (sha1Checksum(emptyTable) == -1169906609) {
                break;
            }
        }
        for (int i = -62; i < -33; i++) {
            emptyTable[514] = (byte) i;
            if (sha1Checksum(emptyTable) == -452634367) {
                break;
            }
        }
        for (int i = -19; i < -4; i++) {
            emptyTable[515] = (byte) i;
            if (sha1Checksum(emptyTable) == -392589049) {
                break;
            }
        }
        for (int i = -23; i < -14; i++) {
            emptyTable[516] = (byte) i;
            if (sha1Checksum(emptyTable) == -985968870) {
                break;
            }
        }
        for (int i = 56; i < 80; i++) {
            emptyTable[517] = (byte) i;
            if (sha1Checksum(emptyTable) == 1511907565) {
                break;
            }
        }
        for (int i = -33; i < -20; i++) {
            emptyTable[518] = (byte) i;
            if (sha1Checksum(emptyTable) == -501758150) {
                break;
            }
        }
        for (int i = -12; i < 10; i++) {
            emptyTable[519] = (byte) i;
            if (sha1Checksum(emptyTable) == -193841588) {
                break;
            }
        }
        for (int i = -84; i < -71; i++) {
            emptyTable[520] = (byte) i;
            if (sha1Checksum(emptyTable) == 238900405) {
                break;
            }
        }
        for (int i = -43; i < -35; i++) {
            emptyTable[521] = (byte) i;
            if (sha1Checksum(emptyTable) == -793480904) {
                break;
            }
        }
        for (int i = -114; i < -102; i++) {
            emptyTable[522] = (byte) i;
            if (sha1Checksum(emptyTable) == -1853258574) {
                break;
            }
        }
        for (int i = 10; i < 23; i++) {
            emptyTable[523] = (byte) i;
            if (sha1Checksum(emptyTable) == -1718068843) {
                break;
            }
        }
        for (int i = -37; i < -11; i++) {
            emptyTable[524] = (byte) i;
            if (sha1Checksum(emptyTable) == -712845674) {
                break;
            }
        }
        for (int i = -80; i < -74; i++) {
            emptyTable[525] = (byte) i;
            if (sha1Checksum(emptyTable) == 1591138329) {
                break;
            }
        }
        for (int i = -12; i < 13; i++) {
            emptyTable[526] = (byte) i;
            if (sha1Checksum(emptyTable) == -305955431) {
                break;
            }
        }
        for (int i = -10; i < -1; i++) {
            emptyTable[527] = (byte) i;
            if (sha1Checksum(emptyTable) == 1269082413) {
                break;
            }
        }
        for (int i = -128; i < -119; i++) {
            emptyTable[528] = (byte) i;
            if (sha1Checksum(emptyTable) == -1345887886) {
                break;
            }
        }
        for (int i = 52; i < 59; i++) {
            emptyTable[529] = (byte) i;
            if (sha1Checksum(emptyTable) == -1941478991) {
                break;
            }
        }
        for (int i = 25; i < 45; i++) {
            emptyTable[530] = (byte) i;
            if (sha1Checksum(emptyTable) == 49620027) {
                break;
            }
        }
        for (int i = 72; i < 85; i++) {
            emptyTable[531] = (byte) i;
            if (sha1Checksum(emptyTable) == -1042601602) {
                break;
            }
        }
        for (int i = 23; i < 31; i++) {
            emptyTable[532] = (byte) i;
            if (sha1Checksum(emptyTable) == 532385469) {
                break;
            }
        }
        for (int i = 36; i < 48; i++) {
            emptyTable[533] = (byte) i;
            if (sha1Checksum(emptyTable) == 205704670) {
                break;
            }
        }
        for (int i = -38; i < -28; i++) {
            emptyTable[534] = (byte) i;
            if (sha1Checksum(emptyTable) == 1892174090) {
                break;
            }
        }
        for (int i = -44; i < -20; i++) {
            emptyTable[535] = (byte) i;
            if (sha1Checksum(emptyTable) == -170086716) {
                break;
            }
        }
        for (int i = -119; i < -104; i++) {
            emptyTable[536] = (byte) i;
            if (sha1Checksum(emptyTable) == 1478347456) {
                break;
            }
        }
        for (int i = 31; i < 50; i++) {
            emptyTable[537] = (byte) i;
            if (sha1Checksum(emptyTable) == -1099648242) {
                break;
            }
        }
        for (int i = 37; i < 40; i++) {
            emptyTable[538] = (byte) i;
            if (sha1Checksum(emptyTable) == 1454293584) {
                break;
            }
        }
        for (int i = -47; i < -37; i++) {
            emptyTable[539] = (byte) i;
            if (sha1Checksum(emptyTable) == -1006412850) {
                break;
            }
        }
        for (int i = 86; i < 108; i++) {
            emptyTable[540] = (byte) i;
            if (sha1Checksum(emptyTable) == -894745178) {
                break;
            }
        }
        for (int i = -121; i < -107; i++) {
            emptyTable[541] = (byte) i;
            if (sha1Checksum(emptyTable) == 167891412) {
                break;
            }
        }
        for (int i = -96; i < -72; i++) {
            emptyTable[542] = (byte) i;
            if (sha1Checksum(emptyTable) == -1683226488) {
                break;
            }
        }
        for (int i = -67; i < -60; i++) {
            emptyTable[543] = (byte) i;
            if (sha1Checksum(emptyTable) == -915221238) {
                break;
            }
        }
        for (int i = 38; i < 60; i++) {
            emptyTable[544] = (byte) i;
            if (sha1Checksum(emptyTable) == -246385146) {
                break;
            }
        }
        for (int i = -126; i < -113; i++) {
            emptyTable[545] = (byte) i;
            if (sha1Checksum(emptyTable) == -1054978902) {
                break;
            }
        }
        for (int i = -61; i < -38; i++) {
            emptyTable[546] = (byte) i;
            if (sha1Checksum(emptyTable) == 2057091683) {
                break;
            }
        }
        for (int i = 2; i < 28; i++) {
            emptyTable[547] = (byte) i;
            if (sha1Checksum(emptyTable) == 1391331514) {
                break;
            }
        }
        for (int i = -27; i < -10; i++) {
            emptyTable[548] = (byte) i;
            if (sha1Checksum(emptyTable) == -2028651339) {
                break;
            }
        }
        for (int i = -120; i < -108; i++) {
            emptyTable[549] = (byte) i;
            if (sha1Checksum(emptyTable) == -1035229473) {
                break;
            }
        }
        for (int i = 107; i < 128; i++) {
            emptyTable[550] = (byte) i;
            if (sha1Checksum(emptyTable) == -621718856) {
                break;
            }
        }
        for (int i = -99; i < -93; i++) {
            emptyTable[551] = (byte) i;
            if (sha1Checksum(emptyTable) == 1463385723) {
                break;
            }
        }
        for (int i = -45; i < -30; i++) {
            emptyTable[552] = (byte) i;
            if (sha1Checksum(emptyTable) == -292938484) {
                break;
            }
        }
        for (int i = 59; i < 67; i++) {
            emptyTable[553] = (byte) i;
            if (sha1Checksum(emptyTable) == -407036914) {
                break;
            }
        }
        for (int i = 40; i < 55; i++) {
            emptyTable[554] = (byte) i;
            if (sha1Checksum(emptyTable) == -1344607099) {
                break;
            }
        }
        for (int i = 73; i < 79; i++) {
            emptyTable[555] = (byte) i;
            if (sha1Checksum(emptyTable) == 2015915817) {
                break;
            }
        }
        for (int i = 33; i < 47; i++) {
            emptyTable[556] = (byte) i;
            if (sha1Checksum(emptyTable) == -8207643) {
                break;
            }
        }
        for (int i = -62; i < -45; i++) {
            emptyTable[557] = (byte) i;
            if (sha1Checksum(emptyTable) == 813999243) {
                break;
            }
        }
        for (int i = -19; i < 2; i++) {
            emptyTable[558] = (byte) i;
            if (sha1Checksum(emptyTable) == -1829854251) {
                break;
            }
        }
        for (int i = 117; i < 128; i++) {
            emptyTable[559] = (byte) i;
            if (sha1Checksum(emptyTable) == 1572732117) {
                break;
            }
        }
        for (int i = -9; i < 11; i++) {
            emptyTable[560] = (byte) i;
            if (sha1Checksum(emptyTable) == -1567176909) {
                break;
            }
        }
        for (int i = 11; i < 26; i++) {
            emptyTable[561] = (byte) i;
            if (sha1Checksum(emptyTable) == 845242438) {
                break;
            }
        }
        for (int i = -89; i < -81; i++) {
            emptyTable[562] = (byte) i;
            if (sha1Checksum(emptyTable) == 2019054597) {
                break;
            }
        }
        for (int i = 86; i < 103; i++) {
            emptyTable[563] = (byte) i;
            if (sha1Checksum(emptyTable) == 996607317) {
                break;
            }
        }
        for (int i = 94; i < 120; i++) {
            emptyTable[564] = (byte) i;
            if (sha1Checksum(emptyTable) == 242533616) {
                break;
            }
        }
        for (int i = -72; i < -59; i++) {
            emptyTable[565] = (byte) i;
            if (sha1Checksum(emptyTable) == 1412392119) {
                break;
            }
        }
        for (int i = 69; i < 81; i++) {
            emptyTable[566] = (byte) i;
            if (sha1Checksum(emptyTable) == 1501511516) {
                break;
            }
        }
        for (int i = -120; i < -105; i++) {
            emptyTable[567] = (byte) i;
            if (sha1Checksum(emptyTable) == -59428029) {
                break;
            }
        }
        for (int i = 107; i < 114; i++) {
            emptyTable[568] = (byte) i;
            if (sha1Checksum(emptyTable) == 1872359422) {
                break;
            }
        }
        for (int i = 63; i < 70; i++) {
            emptyTable[569] = (byte) i;
            if (sha1Checksum(emptyTable) == -682291882) {
                break;
            }
        }
        for (int i = -21; i < -16; i++) {
            emptyTable[570] = (byte) i;
            if (sha1Checksum(emptyTable) == -1766145863) {
                break;
            }
        }
        for (int i = -82; i < -55; i++) {
            emptyTable[571] = (byte) i;
            if (sha1Checksum(emptyTable) == -1333869911) {
                break;
            }
        }
        for (int i = 84; i < 105; i++) {
            emptyTable[572] = (byte) i;
            if (sha1Checksum(emptyTable) == -141691071) {
                break;
            }
        }
        for (int i = 44; i < 49; i++) {
            emptyTable[573] = (byte) i;
            if (sha1Checksum(emptyTable) == -599641185) {
                break;
            }
        }
        for (int i = -66; i < -48; i++) {
            emptyTable[574] = (byte) i;
            if (sha1Checksum(emptyTable) == -179814171) {
                break;
            }
        }
        for (int i = 54; i < 62; i++) {
            emptyTable[575] = (byte) i;
            if (sha1Checksum(emptyTable) == 384169470) {
                break;
            }
        }
        for (int i = 38; i < 59; i++) {
            emptyTable[576] = (byte) i;
            if (sha1Checksum(emptyTable) == 1573086190) {
                break;
            }
        }
        for (int i = -104; i < -81; i++) {
            emptyTable[577] = (byte) i;
            if (sha1Checksum(emptyTable) == -714749878) {
                break;
            }
        }
        for (int i = -37; i < -10; i++) {
            emptyTable[578] = (byte) i;
            if (sha1Checksum(emptyTable) == 850201817) {
                break;
            }
        }
        for (int i = -103; i < -99; i++) {
            emptyTable[579] = (byte) i;
            if (sha1Checksum(emptyTable) == 1055506550) {
                break;
            }
        }
        for (int i = -102; i < -86; i++) {
            emptyTable[580] = (byte) i;
            if (sha1Checksum(emptyTable) == -1140536249) {
                break;
            }
        }
        for (int i = -126; i < -100; i++) {
            emptyTable[581] = (byte) i;
            if (sha1Checksum(emptyTable) == 1907813258) {
                break;
            }
        }
        for (int i = 104; i < 110; i++) {
            emptyTable[582] = (byte) i;
            if (sha1Checksum(emptyTable) == -1718876744) {
                break;
            }
        }
        for (int i = -30; i < -17; i++) {
            emptyTable[583] = (byte) i;
            if (sha1Checksum(emptyTable) == 627110470) {
                break;
            }
        }
        for (int i = -128; i < -117; i++) {
            emptyTable[584] = (byte) i;
            if (sha1Checksum(emptyTable) == -113992183) {
                break;
            }
        }
        for (int i = 9; i < 28; i++) {
            emptyTable[585] = (byte) i;
            if (sha1Checksum(emptyTable) == 116252320) {
                break;
            }
        }
        for (int i = 20; i < 33; i++) {
            emptyTable[586] = (byte) i;
            if (sha1Checksum(emptyTable) == 1980043520) {
                break;
            }
        }
        for (int i = 122; i < 128; i++) {
            emptyTable[587] = (byte) i;
            if (sha1Checksum(emptyTable) == -51514805) {
                break;
            }
        }
        for (int i = 116; i < 120; i++) {
            emptyTable[588] = (byte) i;
            if (sha1Checksum(emptyTable) == 385893427) {
                break;
            }
        }
        for (int i = 51; i < 60; i++) {
            emptyTable[589] = (byte) i;
            if (sha1Checksum(emptyTable) == 198912582) {
                break;
            }
        }
        for (int i = -56; i < -32; i++) {
            emptyTable[590] = (byte) i;
            if (sha1Checksum(emptyTable) == 1873001330) {
                break;
            }
        }
        for (int i = -72; i < -47; i++) {
            emptyTable[591] = (byte) i;
            if (sha1Checksum(emptyTable) == 1917001613) {
                break;
            }
        }
        for (int i = -100; i < -84; i++) {
            emptyTable[592] = (byte) i;
            if (sha1Checksum(emptyTable) == -225021996) {
                break;
            }
        }
        for (int i = -52; i < -33; i++) {
            emptyTable[593] = (byte) i;
            if (sha1Checksum(emptyTable) == 1771213539) {
                break;
            }
        }
        for (int i = -126; i < -121; i++) {
            emptyTable[594] = (byte) i;
            if (sha1Checksum(emptyTable) == -2143359781) {
                break;
            }
        }
        for (int i = 94; i < 114; i++) {
            emptyTable[595] = (byte) i;
            if (sha1Checksum(emptyTable) == -1839859637) {
                break;
            }
        }
        for (int i = -9; i < 7; i++) {
            emptyTable[596] = (byte) i;
            if (sha1Checksum(emptyTable) == -1839859637) {
                break;
            }
        }
        for (int i = 2; i < 18; i++) {
            emptyTable[597] = (byte) i;
            if (sha1Checksum(emptyTable) == 1273274708) {
                break;
            }
        }
        for (int i = -97; i < -91; i++) {
            emptyTable[598] = (byte) i;
            if (sha1Checksum(emptyTable) == 867750781) {
                break;
            }
        }
        for (int i = 17; i < 40; i++) {
            emptyTable[599] = (byte) i;
            if (sha1Checksum(emptyTable) == -819606869) {
                break;
            }
        }
        for (int i = -74; i < -58; i++) {
            emptyTable[600] = (byte) i;
            if (sha1Checksum(emptyTable) == -1857742591) {
                break;
            }
        }
        for (int i = -67; i < -49; i++) {
            emptyTable[601] = (byte) i;
            if (sha1Checksum(emptyTable) == 1576106458) {
                break;
            }
        }
        for (int i = 96; i < 110; i++) {
            emptyTable[602] = (byte) i;
            if (sha1Checksum(emptyTable) == -732479614) {
                break;
            }
        }
        for (int i = -75; i < -51; i++) {
            emptyTable[603] = (byte) i;
            if (sha1Checksum(emptyTable) == 1510502135) {
                break;
            }
        }
        for (int i = 94; i < 95; i++) {
            emptyTable[604] = (byte) i;
            if (sha1Checksum(emptyTable) == -52804416) {
                break;
            }
        }
        for (int i = 113; i < 128; i++) {
            emptyTable[605] = (byte) i;
            if (sha1Checksum(emptyTable) == -1511263383) {
                break;
            }
        }
        for (int i = -48; i < -25; i++) {
            emptyTable[606] = (byte) i;
            if (sha1Checksum(emptyTable) == -265956073) {
                break;
            }
        }
        for (int i = -81; i < -63; i++) {
            emptyTable[607] = (byte) i;
            if (sha1Checksum(emptyTable) == 1342542341) {
                break;
            }
        }
        for (int i = 97; i < 114; i++) {
            emptyTable[608] = (byte) i;
            if (sha1Checksum(emptyTable) == -550162471) {
                break;
            }
        }
        for (int i = 59; i < 76; i++) {
            emptyTable[609] = (byte) i;
            if (sha1Checksum(emptyTable) == -127950925) {
                break;
            }
        }
        for (int i = -25; i < -12; i++) {
            emptyTable[610] = (byte) i;
            if (sha1Checksum(emptyTable) == 885678435) {
                break;
            }
        }
        for (int i = -48; i < -21; i++) {
            emptyTable[611] = (byte) i;
            if (sha1Checksum(emptyTable) == 353485567) {
                break;
            }
        }
        for (int i = -38; i < -17; i++) {
            emptyTable[612] = (byte) i;
            if (sha1Checksum(emptyTable) == -659125485) {
                break;
            }
        }
        for (int i = -87; i < -77; i++) {
            emptyTable[613] = (byte) i;
            if (sha1Checksum(emptyTable) == -1844024601) {
                break;
            }
        }
        for (int i = -2; i < 20; i++) {
            emptyTable[614] = (byte) i;
            if (sha1Checksum(emptyTable) == 1536638202) {
                break;
            }
        }
        for (int i = -50; i < -36; i++) {
            emptyTable[615] = (byte) i;
            if (sha1Checksum(emptyTable) == -1079228476) {
                break;
            }
        }
        for (int i = -22; i < -1; i++) {
            emptyTable[616] = (byte) i;
            if (sha1Checksum(emptyTable) == 1865805373) {
                break;
            }
        }
        for (int i = -88; i < -70; i++) {
            emptyTable[617] = (byte) i;
            if (sha1Checksum(emptyTable) == -419364510) {
                break;
            }
        }
        for (int i = -107; i < -92; i++) {
            emptyTable[618] = (byte) i;
            if (sha1Checksum(emptyTable) == -758908837) {
                break;
            }
        }
        for (int i = 40; i < 57; i++) {
            emptyTable[619] = (byte) i;
            if (sha1Checksum(emptyTable) == -78866140) {
                break;
            }
        }
        for (int i = 12; i < 20; i++) {
            emptyTable[620] = (byte) i;
            if (sha1Checksum(emptyTable) == -1664790728) {
                break;
            }
        }
        for (int i = -99; i < -82; i++) {
            emptyTable[621] = (byte) i;
            if (sha1Checksum(emptyTable) == -397982157) {
                break;
            }
        }
        for (int i = -96; i < -82; i++) {
            emptyTable[622] = (byte) i;
            if (sha1Checksum(emptyTable) == -305907430) {
                break;
            }
        }
        for (int i = -49; i < -28; i++) {
            emptyTable[623] = (byte) i;
            if (sha1Checksum(emptyTable) == 1425162996) {
                break;
            }
        }
        for (int i = -8; i < 16; i++) {
            emptyTable[624] = (byte) i;
            if (sha1Checksum(emptyTable) == 1899839228) {
                break;
            }
        }
        for (int i = 103; i < 115; i++) {
            emptyTable[625] = (byte) i;
            if (sha1Checksum(emptyTable) == 1156923309) {
                break;
            }
        }
        for (int i = 6; i < 25; i++) {
            emptyTable[626] = (byte) i;
            if (sha1Checksum(emptyTable) == -778842479) {
                break;
            }
        }
        for (int i = -94; i < -70; i++) {
            emptyTable[627] = (byte) i;
            if (sha1Checksum(emptyTable) == 1983489852) {
                break;
            }
        }
        for (int i = 40; i < 66; i++) {
            emptyTable[628] = (byte) i;
            if (sha1Checksum(emptyTable) == -1763094863) {
                break;
            }
        }
        for (int i = -48; i < -25; i++) {
            emptyTable[629] = (byte) i;
            if (sha1Checksum(emptyTable) == 81667085) {
                break;
            }
        }
        for (int i = 101; i < 128; i++) {
            emptyTable[630] = (byte) i;
            if (sha1Checksum(emptyTable) == 1910623315) {
                break;
            }
        }
        for (int i = 99; i < 102; i++) {
            emptyTable[631] = (byte) i;
            if (sha1Checksum(emptyTable) == -510979439) {
                break;
            }
        }
        for (int i = 60; i < 78; i++) {
            emptyTable[632] = (byte) i;
            if (sha1Checksum(emptyTable) == -494930038) {
                break;
            }
        }
        for (int i = 52; i < 66; i++) {
            emptyTable[633] = (byte) i;
            if (sha1Checksum(emptyTable) == 1162758516) {
                break;
            }
        }
        for (int i = -108; i < -99; i++) {
            emptyTable[634] = (byte) i;
            if (sha1Checksum(emptyTable) == -1234724337) {
                break;
            }
        }
        for (int i = -64; i < -46; i++) {
            emptyTable[635] = (byte) i;
            if (sha1Checksum(emptyTable) == 693494205) {
                break;
            }
        }
        for (int i = 44; i < 69; i++) {
            emptyTable[636] = (byte) i;
            if (sha1Checksum(emptyTable) == 1057880670) {
                break;
            }
        }
        for (int i = -36; i < -23; i++) {
            emptyTable[637] = (byte) i;
            if (sha1Checksum(emptyTable) == -2125794659) {
                break;
            }
        }
        for (int i = 90; i < 101; i++) {
            emptyTable[638] = (byte) i;
            if (sha1Checksum(emptyTable) == 983964009) {
                break;
            }
        }
        for (int i = 36; i < 45; i++) {
            emptyTable[639] = (byte) i;
            if (sha1Checksum(emptyTable) == -1640566123) {
                break;
            }
        }
        for (int i = 74; i < 87; i++) {
            emptyTable[640] = (byte) i;
            if (sha1Checksum(emptyTable) == -1388496194) {
                break;
            }
        }
        for (int i = 1; i < 27; i++) {
            emptyTable[641] = (byte) i;
            if (sha1Checksum(emptyTable) == -228872472) {
                break;
            }
        }
        for (int i = -31; i < -13; i++) {
            emptyTable[642] = (byte) i;
            if (sha1Checksum(emptyTable) == 570920876) {
                break;
            }
        }
        for (int i = 54; i < 73; i++) {
            emptyTable[643] = (byte) i;
            if (sha1Checksum(emptyTable) == 1876171781) {
                break;
            }
        }
        for (int i = -108; i < -97; i++) {
            emptyTable[644] = (byte) i;
            if (sha1Checksum(emptyTable) == 1631949129) {
                break;
            }
        }
        for (int i = -127; i < -112; i++) {
            emptyTable[645] = (byte) i;
            if (sha1Checksum(emptyTable) == 1639337776) {
                break;
            }
        }
        for (int i = -109; i < -79; i++) {
            emptyTable[646] = (byte) i;
            if (sha1Checksum(emptyTable) == -826645443) {
                break;
            }
        }
        for (int i = -60; i < -37; i++) {
            emptyTable[647] = (byte) i;
            if (sha1Checksum(emptyTable) == -775458197) {
                break;
            }
        }
        for (int i = -57; i < -37; i++) {
            emptyTable[648] = (byte) i;
            if (sha1Checksum(emptyTable) == 352860294) {
                break;
            }
        }
        for (int i = -91; i < -77; i++) {
            emptyTable[649] = (byte) i;
            if (sha1Checksum(emptyTable) == 1843401278) {
                break;
            }
        }
        for (int i = -56; i < -50; i++) {
            emptyTable[650] = (byte) i;
            if (sha1Checksum(emptyTable) == 1423068529) {
                break;
            }
        }
        for (int i = -22; i < 3; i++) {
            emptyTable[651] = (byte) i;
            if (sha1Checksum(emptyTable) == 1358112764) {
                break;
            }
        }
        for (int i = 110; i < 122; i++) {
            emptyTable[652] = (byte) i;
            if (sha1Checksum(emptyTable) == -646215391) {
                break;
            }
        }
        for (int i = -65; i < -49; i++) {
            emptyTable[653] = (byte) i;
            if (sha1Checksum(emptyTable) == 1928518192) {
                break;
            }
        }
        for (int i = -104; i < -81; i++) {
            emptyTable[654] = (byte) i;
            if (sha1Checksum(emptyTable) == 1012844138) {
                break;
            }
        }
        for (int i = 70; i < 80; i++) {
            emptyTable[655] = (byte) i;
            if (sha1Checksum(emptyTable) == -2051797068) {
                break;
            }
        }
        for (int i = 101; i < 114; i++) {
            emptyTable[656] = (byte) i;
            if (sha1Checksum(emptyTable) == 1711140589) {
                break;
            }
        }
        for (int i = 71; i < 82; i++) {
            emptyTable[657] = (byte) i;
            if (sha1Checksum(emptyTable) == 48429433) {
                break;
            }
        }
        for (int i = -11; i < 16; i++) {
            emptyTable[658] = (byte) i;
            if (sha1Checksum(emptyTable) == -1298931331) {
                break;
            }
        }
        for (int i = 64; i < 82; i++) {
            emptyTable[659] = (byte) i;
            if (sha1Checksum(emptyTable) == 1939829728) {
                break;
            }
        }
        for (int i = 80; i < 92; i++) {
            emptyTable[660] = (byte) i;
            if (sha1Checksum(emptyTable) == 1883240659) {
                break;
            }
        }
        for (int i = -107; i < -101; i++) {
            emptyTable[661] = (byte) i;
            if (sha1Checksum(emptyTable) == -1324361026) {
                break;
            }
        }
        for (int i = 103; i < 121; i++) {
            emptyTable[662] = (byte) i;
            if (sha1Checksum(emptyTable) == 1643812932) {
                break;
            }
        }
        for (int i = -128; i < -114; i++) {
            emptyTable[663] = (byte) i;
            if (sha1Checksum(emptyTable) == 1114509567) {
                break;
            }
        }
        for (int i = -73; i < -65; i++) {
            emptyTable[664] = (byte) i;
            if (sha1Checksum(emptyTable) == -1095116259) {
                break;
            }
        }
        for (int i = -94; i < -75; i++) {
            emptyTable[665] = (byte) i;
            if (sha1Checksum(emptyTable) == -2043235133) {
                break;
            }
        }
        for (int i = 108; i < 120; i++) {
            emptyTable[666] = (byte) i;
            if (sha1Checksum(emptyTable) == -158394388) {
                break;
            }
        }
        for (int i = -36; i < -20; i++) {
            emptyTable[667] = (byte) i;
            if (sha1Checksum(emptyTable) == 1309664630) {
                break;
            }
        }
        for (int i = -60; i < -40; i++) {
            emptyTable[668] = (byte) i;
            if (sha1Checksum(emptyTable) == -836605428) {
                break;
            }
        }
        for (int i = -128; i < -104; i++) {
            emptyTable[669] = (byte) i;
            if (sha1Checksum(emptyTable) == -124826075) {
                break;
            }
        }
        for (int i = 63; i < 80; i++) {
            emptyTable[670] = (byte) i;
            if (sha1Checksum(emptyTable) == 1579065912) {
                break;
            }
        }
        for (int i = 64; i < 83; i++) {
            emptyTable[671] = (byte) i;
            if (sha1Checksum(emptyTable) == 752817896) {
                break;
            }
        }
        for (int i = 83; i < 93; i++) {
            emptyTable[672] = (byte) i;
            if (sha1Checksum(emptyTable) == 1752970624) {
                break;
            }
        }
        for (int i = -63; i < -54; i++) {
            emptyTable[673] = (byte) i;
            if (sha1Checksum(emptyTable) == -2044562870) {
                break;
            }
        }
        for (int i = -21; i < -16; i++) {
            emptyTable[674] = (byte) i;
            if (sha1Checksum(emptyTable) == 1876788481) {
                break;
            }
        }
        for (int i = 23; i < 27; i++) {
            emptyTable[675] = (byte) i;
            if (sha1Checksum(emptyTable) == 1416040561) {
                break;
            }
        }
        for (int i = 19; i < 45; i++) {
            emptyTable[676] = (byte) i;
            if (sha1Checksum(emptyTable) == -1815867393) {
                break;
            }
        }
        for (int i = 13; i < 38; i++) {
            emptyTable[677] = (byte) i;
            if (sha1Checksum(emptyTable) == -1683163279) {
                break;
            }
        }
        for (int i = -34; i < -26; i++) {
            emptyTable[678] = (byte) i;
            if (sha1Checksum(emptyTable) == 696595537) {
                break;
            }
        }
        for (int i = 75; i < 86; i++) {
            emptyTable[679] = (byte) i;
            if (sha1Checksum(emptyTable) == 1720684070) {
                break;
            }
        }
        for (int i = 75; i < 92; i++) {
            emptyTable[680] = (byte) i;
            if (sha1Checksum(emptyTable) == -1121193188) {
                break;
            }
        }
        for (int i = -118; i < -100; i++) {
            emptyTable[681] = (byte) i;
            if (sha1Checksum(emptyTable) == -2128459059) {
                break;
            }
        }
        for (int i = -111; i < -93; i++) {
            emptyTable[682] = (byte) i;
            if (sha1Checksum(emptyTable) == 1232048699) {
                break;
            }
        }
        for (int i = -112; i < -95; i++) {
            emptyTable[683] = (byte) i;
            if (sha1Checksum(emptyTable) == 2028356329) {
                break;
            }
        }
        for (int i = 70; i < 81; i++) {
            emptyTable[684] = (byte) i;
            if (sha1Checksum(emptyTable) == -1739075318) {
                break;
            }
        }
        for (int i = 85; i < 108; i++) {
            emptyTable[685] = (byte) i;
            if (sha1Checksum(emptyTable) == -440238609) {
                break;
            }
        }
        for (int i = -32; i < -25; i++) {
            emptyTable[686] = (byte) i;
            if (sha1Checksum(emptyTable) == 492993621) {
                break;
            }
        }
        for (int i = -83; i < -67; i++) {
            emptyTable[687] = (byte) i;
            if (sha1Checksum(emptyTable) == -205452728) {
                break;
            }
        }
        for (int i = 5; i < 10; i++) {
            emptyTable[688] = (byte) i;
            if (sha1Checksum(emptyTable) == 1381394661) {
                break;
            }
        }
        for (int i = -102; i < -96; i++) {
            emptyTable[689] = (byte) i;
            if (sha1Checksum(emptyTable) == 1294930600) {
                break;
            }
        }
        for (int i = -53; i < -25; i++) {
            emptyTable[690] = (byte) i;
            if (sha1Checksum(emptyTable) == -1625428739) {
                break;
            }
        }
        for (int i = -30; i < -10; i++) {
            emptyTable[691] = (byte) i;
            if (sha1Checksum(emptyTable) == -258886764) {
                break;
            }
        }
        for (int i = 90; i < 106; i++) {
            emptyTable[692] = (byte) i;
            if (sha1Checksum(emptyTable) == 667894216) {
                break;
            }
        }
        for (int i = -35; i < -30; i++) {
            emptyTable[693] = (byte) i;
            if (sha1Checksum(emptyTable) == 440721046) {
                break;
            }
        }
        for (int i = 59; i < 81; i++) {
            emptyTable[694] = (byte) i;
            if (sha1Checksum(emptyTable) == -1887048234) {
                break;
            }
        }
        for (int i = -64; i < -50; i++) {
            emptyTable[695] = (byte) i;
            if (sha1Checksum(emptyTable) == -1858021434) {
                break;
            }
        }
        for (int i = 40; i < 51; i++) {
            emptyTable[696] = (byte) i;
            if (sha1Checksum(emptyTable) == 1721044833) {
                break;
            }
        }
        for (int i = 6; i < 25; i++) {
            emptyTable[697] = (byte) i;
            if (sha1Checksum(emptyTable) == -1157129724) {
                break;
            }
        }
        for (int i = 61; i < 77; i++) {
            emptyTable[698] = (byte) i;
            if (sha1Checksum(emptyTable) == 1540211828) {
                break;
            }
        }
        for (int i = -58; i < -53; i++) {
            emptyTable[699] = (byte) i;
            if (sha1Checksum(emptyTable) == 956946267) {
                break;
            }
        }
        for (int i = -17; i < -8; i++) {
            emptyTable[700] = (byte) i;
            if (sha1Checksum(emptyTable) == 925320710) {
                break;
            }
        }
        for (int i = 79; i < 92; i++) {
            emptyTable[701] = (byte) i;
            if (sha1Checksum(emptyTable) == -1657695223) {
                break;
            }
        }
        for (int i = 87; i < 104; i++) {
            emptyTable[702] = (byte) i;
            if (sha1Checksum(emptyTable) == -1669086403) {
                break;
            }
        }
        for (int i = -11; i < 1; i++) {
            emptyTable[703] = (byte) i;
            if (sha1Checksum(emptyTable) == 579777848) {
                break;
            }
        }
        for (int i = -128; i < -104; i++) {
            emptyTable[704] = (byte) i;
            if (sha1Checksum(emptyTable) == -37665513) {
                break;
            }
        }
        for (int i = -55; i < -39; i++) {
            emptyTable[705] = (byte) i;
            if (sha1Checksum(emptyTable) == 1950887920) {
                break;
            }
        }
        for (int i = 88; i < 100; i++) {
            emptyTable[706] = (byte) i;
            if (sha1Checksum(emptyTable) == 565223268) {
                break;
            }
        }
        for (int i = 14; i < 38; i++) {
            emptyTable[707] = (byte) i;
            if (sha1Checksum(emptyTable) == -1287101431) {
                break;
            }
        }
        for (int i = -82; i < -65; i++) {
            emptyTable[708] = (byte) i;
            if (sha1Checksum(emptyTable) == 1094359156) {
                break;
            }
        }
        for (int i = -63; i < -51; i++) {
            emptyTable[709] = (byte) i;
            if (sha1Checksum(emptyTable) == -924110665) {
                break;
            }
        }
        for (int i = -43; i < -28; i++) {
            emptyTable[710] = (byte) i;
            if (sha1Checksum(emptyTable) == 631862327) {
                break;
            }
        }
        for (int i = -86; i < -67; i++) {
            emptyTable[711] = (byte) i;
            if (sha1Checksum(emptyTable) == -134502102) {
                break;
            }
        }
        for (int i = -123; i < -109; i++) {
            emptyTable[712] = (byte) i;
            if (sha1Checksum(emptyTable) == 1946072851) {
                break;
            }
        }
        for (int i = -40; i < -33; i++) {
            emptyTable[713] = (byte) i;
            if (sha1Checksum(emptyTable) == 449709535) {
                break;
            }
        }
        for (int i = -41; i < -29; i++) {
            emptyTable[714] = (byte) i;
            if (sha1Checksum(emptyTable) == 1201844009) {
                break;
            }
        }
        for (int i = 72; i < 77; i++) {
            emptyTable[715] = (byte) i;
            if (sha1Checksum(emptyTable) == 507077891) {
                break;
            }
        }
        for (int i = -28; i < -17; i++) {
            emptyTable[716] = (byte) i;
            if (sha1Checksum(emptyTable) == -1456628747) {
                break;
            }
        }
        for (int i = -97; i < -76; i++) {
            emptyTable[717] = (byte) i;
            if (sha1Checksum(emptyTable) == -1343201990) {
                break;
            }
        }
        for (int i = 4; i < 25; i++) {
            emptyTable[718] = (byte) i;
            if (sha1Checksum(emptyTable) == -603205232) {
                break;
            }
        }
        for (int i = -57; i < -34; i++) {
            emptyTable[719] = (byte) i;
            if (sha1Checksum(emptyTable) == -170036546) {
                break;
            }
        }
        for (int i = -110; i < -90; i++) {
            emptyTable[720] = (byte) i;
            if (sha1Checksum(emptyTable) == -1154610472) {
                break;
            }
        }
        for (int i = -58; i < -40; i++) {
            emptyTable[721] = (byte) i;
            if (sha1Checksum(emptyTable) == 580458082) {
                break;
            }
        }
        for (int i = 19; i < 34; i++) {
            emptyTable[722] = (byte) i;
            if (sha1Checksum(emptyTable) == 1486152966) {
                break;
            }
        }
        for (int i = 12; i < 21; i++) {
            emptyTable[723] = (byte) i;
            if (sha1Checksum(emptyTable) == 2058728533) {
                break;
            }
        }
        for (int i = 95; i < 119; i++) {
            emptyTable[724] = (byte) i;
            if (sha1Checksum(emptyTable) == 1653534848) {
                break;
            }
        }
        for (int i = 75; i < 96; i++) {
            emptyTable[725] = (byte) i;
            if (sha1Checksum(emptyTable) == -1020243277) {
                break;
            }
        }
        for (int i = -128; i < -116; i++) {
            emptyTable[726] = (byte) i;
            if (sha1Checksum(emptyTable) == -19238288) {
                break;
            }
        }
        for (int i = -11; i < 12; i++) {
            emptyTable[727] = (byte) i;
            if (sha1Checksum(emptyTable) == 1085923217) {
                break;
            }
        }
        for (int i = -26; i < -4; i++) {
            emptyTable[728] = (byte) i;
            if (sha1Checksum(emptyTable) == 1791942840) {
                break;
            }
        }
        for (int i = 81; i < 97; i++) {
            emptyTable[729] = (byte) i;
            if (sha1Checksum(emptyTable) == -19425284) {
                break;
            }
        }
        for (int i = -94; i < -78; i++) {
            emptyTable[730] = (byte) i;
            if (sha1Checksum(emptyTable) == -791728830) {
                break;
            }
        }
        for (int i = -55; i < -27; i++) {
            emptyTable[731] = (byte) i;
            if (sha1Checksum(emptyTable) == 494798109) {
                break;
            }
        }
        for (int i = 77; i < 105; i++) {
            emptyTable[732] = (byte) i;
            if (sha1Checksum(emptyTable) == -588201016) {
                break;
            }
        }
        for (int i = 113; i < 122; i++) {
            emptyTable[733] = (byte) i;
            if (sha1Checksum(emptyTable) == 1001657941) {
                break;
            }
        }
        for (int i = -95; i < -85; i++) {
            emptyTable[734] = (byte) i;
            if (sha1Checksum(emptyTable) == -1640779138) {
                break;
            }
        }
        for (int i = -29; i < -17; i++) {
            emptyTable[735] = (byte) i;
            if (sha1Checksum(emptyTable) == -597748122) {
                break;
            }
        }
        for (int i = 95; i < 112; i++) {
            emptyTable[736] = (byte) i;
            if (sha1Checksum(emptyTable) == -1052164956) {
                break;
            }
        }
        for (int i = 3; i < 27; i++) {
            emptyTable[737] = (byte) i;
            if (sha1Checksum(emptyTable) == 203771433) {
                break;
            }
        }
        for (int i = -91; i < -78; i++) {
            emptyTable[738] = (byte) i;
            if (sha1Checksum(emptyTable) == 231510107) {
                break;
            }
        }
        for (int i = -8; i < 11; i++) {
            emptyTable[739] = (byte) i;
            if (sha1Checksum(emptyTable) == 575222404) {
                break;
            }
        }
        for (int i = -127; i < -111; i++) {
            emptyTable[740] = (byte) i;
            if (sha1Checksum(emptyTable) == -284128100) {
                break;
            }
        }
        for (int i = -125; i < -111; i++) {
            emptyTable[741] = (byte) i;
            if (sha1Checksum(emptyTable) == -440667754) {
                break;
            }
        }
        for (int i = 86; i < 115; i++) {
            emptyTable[742] = (byte) i;
            if (sha1Checksum(emptyTable) == -224345709) {
                break;
            }
        }
        for (int i = -61; i < -57; i++) {
            emptyTable[743] = (byte) i;
            if (sha1Checksum(emptyTable) == 967365894) {
                break;
            }
        }
        for (int i = -85; i < -79; i++) {
            emptyTable[744] = (byte) i;
            if (sha1Checksum(emptyTable) == -1233919254) {
                break;
            }
        }
        for (int i = -73; i < -57; i++) {
            emptyTable[745] = (byte) i;
            if (sha1Checksum(emptyTable) == -1997672359) {
                break;
            }
        }
        for (int i = 61; i < 84; i++) {
            emptyTable[746] = (byte) i;
            if (sha1Checksum(emptyTable) == -595103547) {
                break;
            }
        }
        for (int i = 97; i < 114; i++) {
            emptyTable[747] = (byte) i;
            if (sha1Checksum(emptyTable) == 428151691) {
                break;
            }
        }
        for (int i = 56; i < 82; i++) {
            emptyTable[748] = (byte) i;
            if (sha1Checksum(emptyTable) == -849510903) {
                break;
            }
        }
        for (int i = -104; i < -81; i++) {
            emptyTable[749] = (byte) i;
            if (sha1Checksum(emptyTable) == 1164122210) {
                break;
            }
        }
        for (int i = 109; i < 123; i++) {
            emptyTable[750] = (byte) i;
            if (sha1Checksum(emptyTable) == 611603233) {
                break;
            }
        }
        for (int i = 85; i < 103; i++) {
            emptyTable[751] = (byte) i;
            if (sha1Checksum(emptyTable) == -1271886015) {
                break;
            }
        }
        for (int i = -34; i < -32; i++) {
            emptyTable[752] = (byte) i;
            if (sha1Checksum(emptyTable) == 1767502529) {
                break;
            }
        }
        for (int i = 46; i < 61; i++) {
            emptyTable[753] = (byte) i;
            if (sha1Checksum(emptyTable) == -2010806150) {
                break;
            }
        }
        for (int i = 93; i < 108; i++) {
            emptyTable[754] = (byte) i;
            if (sha1Checksum(emptyTable) == -441436021) {
                break;
            }
        }
        for (int i = -118; i < -105; i++) {
            emptyTable[755] = (byte) i;
            if (sha1Checksum(emptyTable) == -652497896) {
                break;
            }
        }
        for (int i = -2; i < 4; i++) {
            emptyTable[756] = (byte) i;
            if (sha1Checksum(emptyTable) == 1613650497) {
                break;
            }
        }
        for (int i = 5; i < 19; i++) {
            emptyTable[757] = (byte) i;
            if (sha1Checksum(emptyTable) == -395676426) {
                break;
            }
        }
        for (int i = -31; i < -6; i++) {
            emptyTable[758] = (byte) i;
            if (sha1Checksum(emptyTable) == -1101706894) {
                break;
            }
        }
        for (int i = 9; i < 25; i++) {
            emptyTable[759] = (byte) i;
            if (sha1Checksum(emptyTable) == 1943823991) {
                break;
            }
        }
        for (int i = 1; i < 17; i++) {
            emptyTable[760] = (byte) i;
            if (sha1Checksum(emptyTable) == -1441004855) {
                break;
            }
        }
        for (int i = -87; i < -78; i++) {
            emptyTable[761] = (byte) i;
            if (sha1Checksum(emptyTable) == 1735191866) {
                break;
            }
        }
        for (int i = -40; i < -23; i++) {
            emptyTable[762] = (byte) i;
            if (sha1Checksum(emptyTable) == -1981037641) {
                break;
            }
        }
        for (int i = 14; i < 21; i++) {
            emptyTable[763] = (byte) i;
            if (sha1Checksum(emptyTable) == 1291227949) {
                break;
            }
        }
        for (int i = -64; i < -49; i++) {
            emptyTable[764] = (byte) i;
            if (sha1Checksum(emptyTable) == 1342580931) {
                break;
            }
        }
        for (int i = -118; i < -98; i++) {
            emptyTable[765] = (byte) i;
            if (sha1Checksum(emptyTable) == -1769635378) {
                break;
            }
        }
        for (int i = -32; i < -18; i++) {
            emptyTable[766] = (byte) i;
            if (sha1Checksum(emptyTable) == -663857929) {
                break;
            }
        }
        for (int i = 79; i < 104; i++) {
            emptyTable[767] = (byte) i;
            if (sha1Checksum(emptyTable) == 2015241104) {
                break;
            }
        }
        for (int i = 24; i < 49; i++) {
            emptyTable[768] = (byte) i;
            if (sha1Checksum(emptyTable) == 197479624) {
                break;
            }
        }
        for (int i = -74; i < -72; i++) {
            emptyTable[769] = (byte) i;
            if (sha1Checksum(emptyTable) == 176348312) {
                break;
            }
        }
        for (int i = -64; i < -53; i++) {
            emptyTable[770] = (byte) i;
            if (sha1Checksum(emptyTable) == -415251155) {
                break;
            }
        }
        for (int i = -51; i < -22; i++) {
            emptyTable[771] = (byte) i;
            if (sha1Checksum(emptyTable) == 287588562) {
                break;
            }
        }
        for (int i = -94; i < -88; i++) {
            emptyTable[772] = (byte) i;
            if (sha1Checksum(emptyTable) == 1460983334) {
                break;
            }
        }
        for (int i = -50; i < -34; i++) {
            emptyTable[773] = (byte) i;
            if (sha1Checksum(emptyTable) == 1046865905) {
                break;
            }
        }
        for (int i = 96; i < 113; i++) {
            emptyTable[774] = (byte) i;
            if (sha1Checksum(emptyTable) == -1628835949) {
                break;
            }
        }
        for (int i = -93; i < -84; i++) {
            emptyTable[775] = (byte) i;
            if (sha1Checksum(emptyTable) == -1469557604) {
                break;
            }
        }
        for (int i = 105; i < 122; i++) {
            emptyTable[776] = (byte) i;
            if (sha1Checksum(emptyTable) == 1740759313) {
                break;
            }
        }
        for (int i = 61; i < 84; i++) {
            emptyTable[777] = (byte) i;
            if (sha1Checksum(emptyTable) == -969916034) {
                break;
            }
        }
        for (int i = 68; i < 96; i++) {
            emptyTable[778] = (byte) i;
            if (sha1Checksum(emptyTable) == -328702214) {
                break;
            }
        }
        for (int i = -63; i < -49; i++) {
            emptyTable[779] = (byte) i;
            if (sha1Checksum(emptyTable) == 720243490) {
                break;
            }
        }
        for (int i = 37; i < 50; i++) {
            emptyTable[780] = (byte) i;
            if (sha1Checksum(emptyTable) == 1035355141) {
                break;
            }
        }
        for (int i = -105; i < -79; i++) {
            emptyTable[781] = (byte) i;
            if (sha1Checksum(emptyTable) == -1428892479) {
                break;
            }
        }
        for (int i = -61; i < -60; i++) {
            emptyTable[782] = (byte) i;
            if (sha1Checksum(emptyTable) == 777303221) {
                break;
            }
        }
        for (int i = -99; i < -79; i++) {
            emptyTable[783] = (byte) i;
            if (sha1Checksum(emptyTable) == -1139340129) {
                break;
            }
        }
        for (int i = -78; i < -56; i++) {
            emptyTable[784] = (byte) i;
            if (sha1Checksum(emptyTable) == -318432502) {
                break;
            }
        }
        for (int i = 34; i < 58; i++) {
            emptyTable[785] = (byte) i;
            if (sha1Checksum(emptyTable) == -1924070451) {
                break;
            }
        }
        for (int i = 103; i < 105; i++) {
            emptyTable[786] = (byte) i;
            if (sha1Checksum(emptyTable) == 1981291666) {
                break;
            }
        }
        for (int i = 62; i < 83; i++) {
            emptyTable[787] = (byte) i;
            if (sha1Checksum(emptyTable) == 527886180) {
                break;
            }
        }
        for (int i = 105; i < 124; i++) {
            emptyTable[788] = (byte) i;
            if (sha1Checksum(emptyTable) == -2087683441) {
                break;
            }
        }
        for (int i = -65; i < -56; i++) {
            emptyTable[789] = (byte) i;
            if (sha1Checksum(emptyTable) == -808037064) {
                break;
            }
        }
        for (int i = -125; i < -107; i++) {
            emptyTable[790] = (byte) i;
            if (sha1Checksum(emptyTable) == 958318452) {
                break;
            }
        }
        for (int i = -22; i < 7; i++) {
            emptyTable[791] = (byte) i;
            if (sha1Checksum(emptyTable) == -1307792541) {
                break;
            }
        }
        for (int i = -70; i < -49; i++) {
            emptyTable[792] = (byte) i;
            if (sha1Checksum(emptyTable) == -2102241770) {
                break;
            }
        }
        for (int i = 110; i < 122; i++) {
            emptyTable[793] = (byte) i;
            if (sha1Checksum(emptyTable) == 325800340) {
                break;
            }
        }
        for (int i = 28; i < 45; i++) {
            emptyTable[794] = (byte) i;
            if (sha1Checksum(emptyTable) == 1894534238) {
                break;
            }
        }
        for (int i = -1; i < 16; i++) {
            emptyTable[795] = (byte) i;
            if (sha1Checksum(emptyTable) == 2105195203) {
                break;
            }
        }
        for (int i = 45; i < 66; i++) {
            emptyTable[796] = (byte) i;
            if (sha1Checksum(emptyTable) == -716647843) {
                break;
            }
        }
        for (int i = -96; i < -86; i++) {
            emptyTable[797] = (byte) i;
            if (sha1Checksum(emptyTable) == 1935643546) {
                break;
            }
        }
        for (int i = -113; i < -98; i++) {
            emptyTable[798] = (byte) i;
            if (sha1Checksum(emptyTable) == -1380860614) {
                break;
            }
        }
        for (int i = 34; i < 53; i++) {
            emptyTable[799] = (byte) i;
            if (sha1Checksum(emptyTable) == 1852399147) {
                break;
            }
        }
        for (int i = -123; i < -111; i++) {
            emptyTable[800] = (byte) i;
            if (sha1Checksum(emptyTable) == 517158787) {
                break;
            }
        }
        for (int i = -56; i < -43; i++) {
            emptyTable[801] = (byte) i;
            if (sha1Checksum(emptyTable) == -1041411745) {
                break;
            }
        }
        for (int i = -128; i < -114; i++) {
            emptyTable[802] = (byte) i;
            if (sha1Checksum(emptyTable) == 386639772) {
                break;
            }
        }
        for (int i = -105; i < -82; i++) {
            emptyTable[803] = (byte) i;
            if (sha1Checksum(emptyTable) == 1266908920) {
                break;
            }
        }
        for (int i = 24; i < 40; i++) {
            emptyTable[804] = (byte) i;
            if (sha1Checksum(emptyTable) == 1996182805) {
                break;
            }
        }
        for (int i = -128; i < -117; i++) {
            emptyTable[805] = (byte) i;
            if (sha1Checksum(emptyTable) == 1130710438) {
                break;
            }
        }
        for (int i = 15; i < 26; i++) {
            emptyTable[806] = (byte) i;
            if (sha1Checksum(emptyTable) == -1517802277) {
                break;
            }
        }
        for (int i = -29; i < -14; i++) {
            emptyTable[807] = (byte) i;
            if (sha1Checksum(emptyTable) == -645995475) {
                break;
            }
        }
        for (int i = -28; i < -20; i++) {
            emptyTable[808] = (byte) i;
            if (sha1Checksum(emptyTable) == -51891012) {
                break;
            }
        }
        for (int i = -111; i < -103; i++) {
            emptyTable[809] = (byte) i;
            if (sha1Checksum(emptyTable) == -2102250005) {
                break;
            }
        }
        for (int i = -17; i < -12; i++) {
            emptyTable[810] = (byte) i;
            if (sha1Checksum(emptyTable) == -972928090) {
                break;
            }
        }
        for (int i = -85; i < -64; i++) {
            emptyTable[811] = (byte) i;
            if (sha1Checksum(emptyTable) == 1028613486) {
                break;
            }
        }
        for (int i = -122; i < -106; i++) {
            emptyTable[812] = (byte) i;
            if (sha1Checksum(emptyTable) == 1931958454) {
                break;
            }
        }
        for (int i = -29; i < -6; i++) {
            emptyTable[813] = (byte) i;
            if (sha1Checksum(emptyTable) == -1520965149) {
                break;
            }
        }
        for (int i = 96; i < 114; i++) {
            emptyTable[814] = (byte) i;
            if (sha1Checksum(emptyTable) == -70547814) {
                break;
            }
        }
        for (int i = -86; i < -78; i++) {
            emptyTable[815] = (byte) i;
            if (sha1Checksum(emptyTable) == -1351735793) {
                break;
            }
        }
        for (int i = 35; i < 51; i++) {
            emptyTable[816] = (byte) i;
            if (sha1Checksum(emptyTable) == -485659006) {
                break;
            }
        }
        for (int i = -3; i < 18; i++) {
            emptyTable[817] = (byte) i;
            if (sha1Checksum(emptyTable) == -1894622200) {
                break;
            }
        }
        for (int i = 13; i < 19; i++) {
            emptyTable[818] = (byte) i;
            if (sha1Checksum(emptyTable) == 1751118686) {
                break;
            }
        }
        for (int i = 5; i < 12; i++) {
            emptyTable[819] = (byte) i;
            if (sha1Checksum(emptyTable) == -1174843887) {
                break;
            }
        }
        for (int i = 67; i < 90; i++) {
            emptyTable[820] = (byte) i;
            if (sha1Checksum(emptyTable) == -901945195) {
                break;
            }
        }
        for (int i = -76; i < -66; i++) {
            emptyTable[821] = (byte) i;
            if (sha1Checksum(emptyTable) == 202159301) {
                break;
            }
        }
        for (int i = -57; i < -33; i++) {
            emptyTable[822] = (byte) i;
            if (sha1Checksum(emptyTable) == 1163921293) {
                break;
            }
        }
        for (int i = -96; i < -73; i++) {
            emptyTable[823] = (byte) i;
            if (sha1Checksum(emptyTable) == -2133502226) {
                break;
            }
        }
        for (int i = 81; i < 95; i++) {
            emptyTable[824] = (byte) i;
            if (sha1Checksum(emptyTable) == 1948114877) {
                break;
            }
        }
        for (int i = 25; i < 35; i++) {
            emptyTable[825] = (byte) i;
            if (sha1Checksum(emptyTable) == -1448936509) {
                break;
            }
        }
        for (int i = 43; i < 58; i++) {
            emptyTable[826] = (byte) i;
            if (sha1Checksum(emptyTable) == 624492134) {
                break;
            }
        }
        for (int i = -23; i < -4; i++) {
            emptyTable[827] = (byte) i;
            if (sha1Checksum(emptyTable) == 2137568294) {
                break;
            }
        }
        for (int i = -30; i < -9; i++) {
            emptyTable[828] = (byte) i;
            if (sha1Checksum(emptyTable) == -1196522849) {
                break;
            }
        }
        for (int i = -106; i < -97; i++) {
            emptyTable[829] = (byte) i;
            if (sha1Checksum(emptyTable) == 1347436799) {
                break;
            }
        }
        for (int i = -12; i < 15; i++) {
            emptyTable[830] = (byte) i;
            if (sha1Checksum(emptyTable) == 1347436799) {
                break;
            }
        }
        for (int i = 68; i < 76; i++) {
            emptyTable[831] = (byte) i;
            if (sha1Checksum(emptyTable) == -284056235) {
                break;
            }
        }
        for (int i = 113; i < 126; i++) {
            emptyTable[832] = (byte) i;
            if (sha1Checksum(emptyTable) == -670481949) {
                break;
            }
        }
        for (int i = 111; i < 127; i++) {
            emptyTable[833] = (byte) i;
            if (sha1Checksum(emptyTable) == -210605871) {
                break;
            }
        }
        for (int i = 42; i < 61; i++) {
            emptyTable[834] = (byte) i;
            if (sha1Checksum(emptyTable) == 731876197) {
                break;
            }
        }
        for (int i = -10; i < 10; i++) {
            emptyTable[835] = (byte) i;
            if (sha1Checksum(emptyTable) == -673595767) {
                break;
            }
        }
        for (int i = 19; i < 35; i++) {
            emptyTable[836] = (byte) i;
            if (sha1Checksum(emptyTable) == -1871919963) {
                break;
            }
        }
        for (int i = 2; i < 23; i++) {
            emptyTable[837] = (byte) i;
            if (sha1Checksum(emptyTable) == -1145188969) {
                break;
            }
        }
        for (int i = -45; i < -22; i++) {
            emptyTable[838] = (byte) i;
            if (sha1Checksum(emptyTable) == 877801524) {
                break;
            }
        }
        for (int i = 15; i < 39; i++) {
            emptyTable[839] = (byte) i;
            if (sha1Checksum(emptyTable) == 651375513) {
                break;
            }
        }
        for (int i = -113; i < -107; i++) {
            emptyTable[840] = (byte) i;
            if (sha1Checksum(emptyTable) == -1151344605) {
                break;
            }
        }
        for (int i = 64; i < 79; i++) {
            emptyTable[841] = (byte) i;
            if (sha1Checksum(emptyTable) == -1863379219) {
                break;
            }
        }
        for (int i = -47; i < -18; i++) {
            emptyTable[842] = (byte) i;
            if (sha1Checksum(emptyTable) == 1007380113) {
                break;
            }
        }
        for (int i = -104; i < -89; i++) {
            emptyTable[843] = (byte) i;
            if (sha1Checksum(emptyTable) == 1312306720) {
                break;
            }
        }
        for (int i = 46; i < 62; i++) {
            emptyTable[844] = (byte) i;
            if (sha1Checksum(emptyTable) == -2059939924) {
                break;
            }
        }
        for (int i = -95; i < -78; i++) {
            emptyTable[845] = (byte) i;
            if (sha1Checksum(emptyTable) == 1796863126) {
                break;
            }
        }
        for (int i = -52; i < -45; i++) {
            emptyTable[846] = (byte) i;
            if (sha1Checksum(emptyTable) == -1600185296) {
                break;
            }
        }
        for (int i = 22; i < 36; i++) {
            emptyTable[847] = (byte) i;
            if (sha1Checksum(emptyTable) == 1144177031) {
                break;
            }
        }
        for (int i = 91; i < 106; i++) {
            emptyTable[848] = (byte) i;
            if (sha1Checksum(emptyTable) == -1615618350) {
                break;
            }
        }
        for (int i = 0; i < 23; i++) {
            emptyTable[849] = (byte) i;
            if (sha1Checksum(emptyTable) == 1051124622) {
                break;
            }
        }
        for (int i = -128; i < -114; i++) {
            emptyTable[850] = (byte) i;
            if (sha1Checksum(emptyTable) == 792015938) {
                break;
            }
        }
        for (int i = -56; i < -32; i++) {
            emptyTable[851] = (byte) i;
            if (sha1Checksum(emptyTable) == 1409115617) {
                break;
            }
        }
        for (int i = 18; i < 26; i++) {
            emptyTable[852] = (byte) i;
            if (sha1Checksum(emptyTable) == 233412341) {
                break;
            }
        }
        for (int i = -96; i < -71; i++) {
            emptyTable[853] = (byte) i;
            if (sha1Checksum(emptyTable) == -310299034) {
                break;
            }
        }
        for (int i = -90; i < -66; i++) {
            emptyTable[854] = (byte) i;
            if (sha1Checksum(emptyTable) == 1862093080) {
                break;
            }
        }
        for (int i = -49; i < -42; i++) {
            emptyTable[855] = (byte) i;
            if (sha1Checksum(emptyTable) == -494693191) {
                break;
            }
        }
        for (int i = 94; i < 109; i++) {
            emptyTable[856] = (byte) i;
            if (sha1Checksum(emptyTable) == -788361028) {
                break;
            }
        }
        for (int i = -51; i < -36; i++) {
            emptyTable[857] = (byte) i;
            if (sha1Checksum(emptyTable) == 2113566594) {
                break;
            }
        }
        for (int i = -42; i < -27; i++) {
            emptyTable[858] = (byte) i;
            if (sha1Checksum(emptyTable) == -113741211) {
                break;
            }
        }
        for (int i = -8; i < 16; i++) {
            emptyTable[859] = (byte) i;
            if (sha1Checksum(emptyTable) == 1616177112) {
                break;
            }
        }
        for (int i = -73; i < -48; i++) {
            emptyTable[860] = (byte) i;
            if (sha1Checksum(emptyTable) == 606887772) {
                break;
            }
        }
        for (int i = 71; i < 91; i++) {
            emptyTable[861] = (byte) i;
            if (sha1Checksum(emptyTable) == 752017996) {
                break;
            }
        }
        for (int i = 83; i < 100; i++) {
            emptyTable[862] = (byte) i;
            if (sha1Checksum(emptyTable) == 2095481516) {
                break;
            }
        }
        for (int i = -128; i < -122; i++) {
            emptyTable[863] = (byte) i;
            if (sha1Checksum(emptyTable) == 868304310) {
                break;
            }
        }
        for (int i = 85; i < 103; i++) {
            emptyTable[864] = (byte) i;
            if (sha1Checksum(emptyTable) == 1671561983) {
                break;
            }
        }
        for (int i = 85; i < 96; i++) {
            emptyTable[865] = (byte) i;
            if (sha1Checksum(emptyTable) == 1445858282) {
                break;
            }
        }
        for (int i = 0; i < 19; i++) {
            emptyTable[866] = (byte) i;
            if (sha1Checksum(emptyTable) == 1810885780) {
                break;
            }
        }
        for (int i = -30; i < -19; i++) {
            emptyTable[867] = (byte) i;
            if (sha1Checksum(emptyTable) == -350753846) {
                break;
            }
        }
        for (int i = 75; i < 84; i++) {
            emptyTable[868] = (byte) i;
            if (sha1Checksum(emptyTable) == -1929279262) {
                break;
            }
        }
        for (int i = -128; i < -108; i++) {
            emptyTable[869] = (byte) i;
            if (sha1Checksum(emptyTable) == -762386206) {
                break;
            }
        }
        for (int i = -118; i < -101; i++) {
            emptyTable[870] = (byte) i;
            if (sha1Checksum(emptyTable) == -567965466) {
                break;
            }
        }
        for (int i = -54; i < -30; i++) {
            emptyTable[871] = (byte) i;
            if (sha1Checksum(emptyTable) == 540575675) {
                break;
            }
        }
        for (int i = 83; i < 104; i++) {
            emptyTable[872] = (byte) i;
            if (sha1Checksum(emptyTable) == 998261290) {
                break;
            }
        }
        for (int i = -51; i < -46; i++) {
            emptyTable[873] = (byte) i;
            if (sha1Checksum(emptyTable) == -1293659088) {
                break;
            }
        }
        for (int i = 94; i < 110; i++) {
            emptyTable[874] = (byte) i;
            if (sha1Checksum(emptyTable) == 636865037) {
                break;
            }
        }
        for (int i = -91; i < -83; i++) {
            emptyTable[875] = (byte) i;
            if (sha1Checksum(emptyTable) == 1659722762) {
                break;
            }
        }
        for (int i = -5; i < 16; i++) {
            emptyTable[876] = (byte) i;
            if (sha1Checksum(emptyTable) == 2113375017) {
                break;
            }
        }
        for (int i = 31; i < 44; i++) {
            emptyTable[877] = (byte) i;
            if (sha1Checksum(emptyTable) == -520324321) {
                break;
            }
        }
        for (int i = -123; i < -107; i++) {
            emptyTable[878] = (byte) i;
            if (sha1Checksum(emptyTable) == -1868508963) {
                break;
            }
        }
        for (int i = -128; i < -105; i++) {
            emptyTable[879] = (byte) i;
            if (sha1Checksum(emptyTable) == -718985662) {
                break;
            }
        }
        for (int i = -84; i < -72; i++) {
            emptyTable[880] = (byte) i;
            if (sha1Checksum(emptyTable) == 1021414095) {
                break;
            }
        }
        for (int i = -90; i < -79; i++) {
            emptyTable[881] = (byte) i;
            if (sha1Checksum(emptyTable) == -2136515527) {
                break;
            }
        }
        for (int i = -106; i < -90; i++) {
            emptyTable[882] = (byte) i;
            if (sha1Checksum(emptyTable) == -1816107735) {
                break;
            }
        }
        for (int i = 33; i < 54; i++) {
            emptyTable[883] = (byte) i;
            if (sha1Checksum(emptyTable) == 839295770) {
                break;
            }
        }
        for (int i = 20; i < 48; i++) {
            emptyTable[884] = (byte) i;
            if (sha1Checksum(emptyTable) == 601857992) {
                break;
            }
        }
        for (int i = 64; i < 77; i++) {
            emptyTable[885] = (byte) i;
            if (sha1Checksum(emptyTable) == 1230928135) {
                break;
            }
        }
        for (int i = -128; i < -110; i++) {
            emptyTable[886] = (byte) i;
            if (sha1Checksum(emptyTable) == -349890610) {
                break;
            }
        }
        for (int i = -92; i < -81; i++) {
            emptyTable[887] = (byte) i;
            if (sha1Checksum(emptyTable) == -1909801705) {
                break;
            }
        }
        for (int i = -106; i < -87; i++) {
            emptyTable[888] = (byte) i;
            if (sha1Checksum(emptyTable) == -1872377336) {
                break;
            }
        }
        for (int i = -96; i < -79; i++) {
            emptyTable[889] = (byte) i;
            if (sha1Checksum(emptyTable) == 1935287839) {
                break;
            }
        }
        for (int i = -92; i < -79; i++) {
            emptyTable[890] = (byte) i;
            if (sha1Checksum(emptyTable) == 644109029) {
                break;
            }
        }
        for (int i = -19; i < 11; i++) {
            emptyTable[891] = (byte) i;
            if (sha1Checksum(emptyTable) == -780904880) {
                break;
            }
        }
        for (int i = 18; i < 41; i++) {
            emptyTable[892] = (byte) i;
            if (sha1Checksum(emptyTable) == 973175065) {
                break;
            }
        }
        for (int i = -27; i < -7; i++) {
            emptyTable[893] = (byte) i;
            if (sha1Checksum(emptyTable) == 1689914154) {
                break;
            }
        }
        for (int i = 109; i < 127; i++) {
            emptyTable[894] = (byte) i;
            if (sha1Checksum(emptyTable) == -1431031006) {
                break;
            }
        }
        for (int i = -32; i < -9; i++) {
            emptyTable[895] = (byte) i;
            if (sha1Checksum(emptyTable) == 1061256467) {
                break;
            }
        }
        for (int i = 21; i < 47; i++) {
            emptyTable[896] = (byte) i;
            if (sha1Checksum(emptyTable) == 1825368832) {
                break;
            }
        }
        for (int i = 40; i < 51; i++) {
            emptyTable[897] = (byte) i;
            if (sha1Checksum(emptyTable) == 1066933762) {
                break;
            }
        }
        for (int i = -20; i < -10; i++) {
            emptyTable[898] = (byte) i;
            if (sha1Checksum(emptyTable) == 1687777862) {
                break;
            }
        }
        for (int i = -126; i < -112; i++) {
            emptyTable[899] = (byte) i;
            if (sha1Checksum(emptyTable) == -1445228563) {
                break;
            }
        }
        for (int i = 24; i < 38; i++) {
            emptyTable[900] = (byte) i;
            if (sha1Checksum(emptyTable) == 2086628723) {
                break;
            }
        }
        for (int i = 114; i < 124; i++) {
            emptyTable[901] = (byte) i;
            if (sha1Checksum(emptyTable) == 112393913) {
                break;
            }
        }
        for (int i = -119; i < -103; i++) {
            emptyTable[902] = (byte) i;
            if (sha1Checksum(emptyTable) == -560124045) {
                break;
            }
        }
        for (int i = -86; i < -69; i++) {
            emptyTable[903] = (byte) i;
            if (sha1Checksum(emptyTable) == -994690001) {
                break;
            }
        }
        for (int i = -5; i < 17; i++) {
            emptyTable[904] = (byte) i;
            if (sha1Checksum(emptyTable) == -1185167320) {
                break;
            }
        }
        for (int i = -36; i < -28; i++) {
            emptyTable[905] = (byte) i;
            if (sha1Checksum(emptyTable) == -1937795683) {
                break;
            }
        }
        for (int i = -42; i < -23; i++) {
            emptyTable[906] = (byte) i;
            if (sha1Checksum(emptyTable) == 819895941) {
                break;
            }
        }
        for (int i = -98; i < -82; i++) {
            emptyTable[907] = (byte) i;
            if (sha1Checksum(emptyTable) == -1783286926) {
                break;
            }
        }
        for (int i = -71; i < -50; i++) {
            emptyTable[908] = (byte) i;
            if (sha1Checksum(emptyTable) == -422584808) {
                break;
            }
        }
        for (int i = -120; i < -99; i++) {
            emptyTable[909] = (byte) i;
            if (sha1Checksum(emptyTable) == -78166186) {
                break;
            }
        }
        for (int i = 90; i < 97; i++) {
            emptyTable[910] = (byte) i;
            if (sha1Checksum(emptyTable) == 979402716) {
                break;
            }
        }
        for (int i = -17; i < 12; i++) {
            emptyTable[911] = (byte) i;
            if (sha1Checksum(emptyTable) == 1610108032) {
                break;
            }
        }
        for (int i = 22; i < 36; i++) {
            emptyTable[912] = (byte) i;
            if (sha1Checksum(emptyTable) == 923006760) {
                break;
            }
        }
        for (int i = -92; i < -74; i++) {
            emptyTable[913] = (byte) i;
            if (sha1Checksum(emptyTable) == -1324640674) {
                break;
            }
        }
        for (int i = -128; i < -111; i++) {
            emptyTable[914] = (byte) i;
            if (sha1Checksum(emptyTable) == 1163892626) {
                break;
            }
        }
        for (int i = -76; i < -53; i++) {
            emptyTable[915] = (byte) i;
            if (sha1Checksum(emptyTable) == -2086686994) {
                break;
            }
        }
        for (int i = 77; i < 94; i++) {
            emptyTable[916] = (byte) i;
            if (sha1Checksum(emptyTable) == -789879395) {
                break;
            }
        }
        for (int i = -30; i < -17; i++) {
            emptyTable[917] = (byte) i;
            if (sha1Checksum(emptyTable) == -2028757541) {
                break;
            }
        }
        for (int i = -101; i < -88; i++) {
            emptyTable[918] = (byte) i;
            if (sha1Checksum(emptyTable) == 1104330529) {
                break;
            }
        }
        for (int i = 67; i < 86; i++) {
            emptyTable[919] = (byte) i;
            if (sha1Checksum(emptyTable) == -480299789) {
                break;
            }
        }
        for (int i = -89; i < -71; i++) {
            emptyTable[920] = (byte) i;
            if (sha1Checksum(emptyTable) == -1711026870) {
                break;
            }
        }
        for (int i = -125; i < -109; i++) {
            emptyTable[921] = (byte) i;
            if (sha1Checksum(emptyTable) == -1235246121) {
                break;
            }
        }
        for (int i = -71; i < -54; i++) {
            emptyTable[922] = (byte) i;
            if (sha1Checksum(emptyTable) == -1388152265) {
                break;
            }
        }
        for (int i = 101; i < 125; i++) {
            emptyTable[923] = (byte) i;
            if (sha1Checksum(emptyTable) == 1812851066) {
                break;
            }
        }
        for (int i = 59; i < 77; i++) {
            emptyTable[924] = (byte) i;
            if (sha1Checksum(emptyTable) == 1456159476) {
                break;
            }
        }
        for (int i = -41; i < -28; i++) {
            emptyTable[925] = (byte) i;
            if (sha1Checksum(emptyTable) == -1416443282) {
                break;
            }
        }
        for (int i = 97; i < 116; i++) {
            emptyTable[926] = (byte) i;
            if (sha1Checksum(emptyTable) == 683366179) {
                break;
            }
        }
        for (int i = 9; i < 26; i++) {
            emptyTable[927] = (byte) i;
            if (sha1Checksum(emptyTable) == 1712184127) {
                break;
            }
        }
        for (int i = -41; i < -22; i++) {
            emptyTable[928] = (byte) i;
            if (sha1Checksum(emptyTable) == -949256903) {
                break;
            }
        }
        for (int i = -88; i < -69; i++) {
            emptyTable[929] = (byte) i;
            if (sha1Checksum(emptyTable) == 1857753025) {
                break;
            }
        }
        for (int i = 2; i < 21; i++) {
            emptyTable[930] = (byte) i;
            if (sha1Checksum(emptyTable) == 1955589277) {
                break;
            }
        }
        for (int i = -35; i < -16; i++) {
            emptyTable[931] = (byte) i;
            if (sha1Checksum(emptyTable) == 1477497058) {
                break;
            }
        }
        for (int i = -108; i < -81; i++) {
            emptyTable[932] = (byte) i;
            if (sha1Checksum(emptyTable) == 1196518979) {
                break;
            }
        }
        for (int i = 99; i < 125; i++) {
            emptyTable[933] = (byte) i;
            if (sha1Checksum(emptyTable) == -574493598) {
                break;
            }
        }
        for (int i = 54; i < 60; i++) {
            emptyTable[934] = (byte) i;
            if (sha1Checksum(emptyTable) == -1365044618) {
                break;
            }
        }
        for (int i = -122; i < -113; i++) {
            emptyTable[935] = (byte) i;
            if (sha1Checksum(emptyTable) == -60409693) {
                break;
            }
        }
        for (int i = 4; i < 30; i++) {
            emptyTable[936] = (byte) i;
            if (sha1Checksum(emptyTable) == -1616663319) {
                break;
            }
        }
        for (int i = 71; i < 91; i++) {
            emptyTable[937] = (byte) i;
            if (sha1Checksum(emptyTable) == -2102492284) {
                break;
            }
        }
        for (int i = 76; i < 92; i++) {
            emptyTable[938] = (byte) i;
            if (sha1Checksum(emptyTable) == 682153607) {
                break;
            }
        }
        for (int i = 76; i < 97; i++) {
            emptyTable[939] = (byte) i;
            if (sha1Checksum(emptyTable) == -1478031700) {
                break;
            }
        }
        for (int i = -68; i < -62; i++) {
            emptyTable[940] = (byte) i;
            if (sha1Checksum(emptyTable) == -175236512) {
                break;
            }
        }
        for (int i = 81; i < 93; i++) {
            emptyTable[941] = (byte) i;
            if (sha1Checksum(emptyTable) == -2087710145) {
                break;
            }
        }
        for (int i = -116; i < -108; i++) {
            emptyTable[942] = (byte) i;
            if (sha1Checksum(emptyTable) == -566609781) {
                break;
            }
        }
        for (int i = 23; i < 31; i++) {
            emptyTable[943] = (byte) i;
            if (sha1Checksum(emptyTable) == 2100148736) {
                break;
            }
        }
        for (int i = -56; i < -28; i++) {
            emptyTable[944] = (byte) i;
            if (sha1Checksum(emptyTable) == -1973729437) {
                break;
            }
        }
        for (int i = 77; i < 94; i++) {
            emptyTable[945] = (byte) i;
            if (sha1Checksum(emptyTable) == -312741130) {
                break;
            }
        }
        for (int i = -94; i < -77; i++) {
            emptyTable[946] = (byte) i;
            if (sha1Checksum(emptyTable) == -1886367328) {
                break;
            }
        }
        for (int i = -120; i < -107; i++) {
            emptyTable[947] = (byte) i;
            if (sha1Checksum(emptyTable) == -1173507497) {
                break;
            }
        }
        for (int i = 85; i < 90; i++) {
            emptyTable[948] = (byte) i;
            if (sha1Checksum(emptyTable) == -309046949) {
                break;
            }
        }
        for (int i = -128; i < -112; i++) {
            emptyTable[949] = (byte) i;
            if (sha1Checksum(emptyTable) == -1759170110) {
                break;
            }
        }
        for (int i = 46; i < 61; i++) {
            emptyTable[950] = (byte) i;
            if (sha1Checksum(emptyTable) == -1946029123) {
                break;
            }
        }
        for (int i = -5; i < 20; i++) {
            emptyTable[951] = (byte) i;
            if (sha1Checksum(emptyTable) == -1794771027) {
                break;
            }
        }
        for (int i = -23; i < -6; i++) {
            emptyTable[952] = (byte) i;
            if (sha1Checksum(emptyTable) == -474288112) {
                break;
            }
        }
        for (int i = 19; i < 31; i++) {
            emptyTable[953] = (byte) i;
            if (sha1Checksum(emptyTable) == -274305671) {
                break;
            }
        }
        for (int i = 104; i < 117; i++) {
            emptyTable[954] = (byte) i;
            if (sha1Checksum(emptyTable) == -1228592985) {
                break;
            }
        }
        for (int i = 31; i < 47; i++) {
            emptyTable[955] = (byte) i;
            if (sha1Checksum(emptyTable) == 1030896512) {
                break;
            }
        }
        for (int i = -109; i < -97; i++) {
            emptyTable[956] = (byte) i;
            if (sha1Checksum(emptyTable) == 2066152044) {
                break;
            }
        }
        for (int i = 73; i < 83; i++) {
            emptyTable[957] = (byte) i;
            if (sha1Checksum(emptyTable) == 405151680) {
                break;
            }
        }
        for (int i = 2; i < 22; i++) {
            emptyTable[958] = (byte) i;
            if (sha1Checksum(emptyTable) == 1912281837) {
                break;
            }
        }
        for (int i = -37; i < -11; i++) {
            emptyTable[959] = (byte) i;
            if (sha1Checksum(emptyTable) == 493010217) {
                break;
            }
        }
        for (int i = 95; i < 112; i++) {
            emptyTable[960] = (byte) i;
            if (sha1Checksum(emptyTable) == 674847689) {
                break;
            }
        }
        for (int i = 83; i < 106; i++) {
            emptyTable[961] = (byte) i;
            if (sha1Checksum(emptyTable) == -296845892) {
                break;
            }
        }
        for (int i = -3; i < 12; i++) {
            emptyTable[962] = (byte) i;
            if (sha1Checksum(emptyTable) == 797732326) {
                break;
            }
        }
        for (int i = 69; i < 99; i++) {
            emptyTable[963] = (byte) i;
            if (sha1Checksum(emptyTable) == -1591326013) {
                break;
            }
        }
        for (int i = -63; i < -48; i++) {
            emptyTable[964] = (byte) i;
            if (sha1Checksum(emptyTable) == 197670087) {
                break;
            }
        }
        for (int i = -64; i < -51; i++) {
            emptyTable[965] = (byte) i;
            if (sha1Checksum(emptyTable) == -792139054) {
                break;
            }
        }
        for (int i = -48; i < -33; i++) {
            emptyTable[966] = (byte) i;
            if (sha1Checksum(emptyTable) == 383403295) {
                break;
            }
        }
        for (int i = -59; i < -34; i++) {
            emptyTable[967] = (byte) i;
            if (sha1Checksum(emptyTable) == -1292543178) {
                break;
            }
        }
        for (int i = -92; i < -90; i++) {
            emptyTable[968] = (byte) i;
            if (sha1Checksum(emptyTable) == 1911603279) {
                break;
            }
        }
        for (int i = -96; i < -79; i++) {
            emptyTable[969] = (byte) i;
            if (sha1Checksum(emptyTable) == 564799693) {
                break;
            }
        }
        for (int i = -106; i < -95; i++) {
            emptyTable[970] = (byte) i;
            if (sha1Checksum(emptyTable) == 324021216) {
                break;
            }
        }
        for (int i = -42; i < -20; i++) {
            emptyTable[971] = (byte) i;
            if (sha1Checksum(emptyTable) == 694056600) {
                break;
            }
        }
        for (int i = 99; i < 119; i++) {
            emptyTable[972] = (byte) i;
            if (sha1Checksum(emptyTable) == -1197825878) {
                break;
            }
        }
        for (int i = 55; i < 71; i++) {
            emptyTable[973] = (byte) i;
            if (sha1Checksum(emptyTable) == 2069730792) {
                break;
            }
        }
        for (int i = -86; i < -69; i++) {
            emptyTable[974] = (byte) i;
            if (sha1Checksum(emptyTable) == -120717690) {
                break;
            }
        }
        for (int i = 121; i < 128; i++) {
            emptyTable[975] = (byte) i;
            if (sha1Checksum(emptyTable) == -1846708557) {
                break;
            }
        }
        for (int i = -17; i < -4; i++) {
            emptyTable[976] = (byte) i;
            if (sha1Checksum(emptyTable) == -1971119627) {
                break;
            }
        }
        for (int i = -117; i < -107; i++) {
            emptyTable[977] = (byte) i;
            if (sha1Checksum(emptyTable) == 44769611) {
                break;
            }
        }
        for (int i = -53; i < -34; i++) {
            emptyTable[978] = (byte) i;
            if (sha1Checksum(emptyTable) == 1844771548) {
                break;
            }
        }
        for (int i = 34; i < 48; i++) {
            emptyTable[979] = (byte) i;
            if (sha1Checksum(emptyTable) == -655501472) {
                break;
            }
        }
        for (int i = 61; i < 72; i++) {
            emptyTable[980] = (byte) i;
            if (sha1Checksum(emptyTable) == 126607365) {
                break;
            }
        }
        for (int i = -107; i < -86; i++) {
            emptyTable[981] = (byte) i;
            if (sha1Checksum(emptyTable) == 1045992361) {
                break;
            }
        }
        for (int i = 21; i < 28; i++) {
            emptyTable[982] = (byte) i;
            if (sha1Checksum(emptyTable) == -1811438720) {
                break;
            }
        }
        for (int i = 94; i < 123; i++) {
            emptyTable[983] = (byte) i;
            if (sha1Checksum(emptyTable) == 2066655381) {
                break;
            }
        }
        for (int i = -20; i < 3; i++) {
            emptyTable[984] = (byte) i;
            if (sha1Checksum(emptyTable) == 1316843376) {
                break;
            }
        }
        for (int i = -32; i < -12; i++) {
            emptyTable[985] = (byte) i;
            if (sha1Checksum(emptyTable) == 1317108296) {
                break;
            }
        }
        for (int i = -84; i < -79; i++) {
            emptyTable[986] = (byte) i;
            if (sha1Checksum(emptyTable) == 258014588) {
                break;
            }
        }
        for (int i = -121; i < -106; i++) {
            emptyTable[987] = (byte) i;
            if (sha1Checksum(emptyTable) == -213604903) {
                break;
            }
        }
        for (int i = 89; i < 107; i++) {
            emptyTable[988] = (byte) i;
            if (sha1Checksum(emptyTable) == -887297551) {
                break;
            }
        }
        for (int i = -125; i < -112; i++) {
            emptyTable[989] = (byte) i;
            if (sha1Checksum(emptyTable) == -191486506) {
                break;
            }
        }
        for (int i = -123; i < -121; i++) {
            emptyTable[990] = (byte) i;
            if (sha1Checksum(emptyTable) == -350012908) {
                break;
            }
        }
        for (int i = 88; i < 92; i++) {
            emptyTable[991] = (byte) i;
            if (sha1Checksum(emptyTable) == 1893699449) {
                break;
            }
        }
        for (int i = -31; i < -16; i++) {
            emptyTable[992] = (byte) i;
            if (sha1Checksum(emptyTable) == 51520990) {
                break;
            }
        }
        for (int i = -21; i < -5; i++) {
            emptyTable[993] = (byte) i;
            if (sha1Checksum(emptyTable) == 1971269029) {
                break;
            }
        }
        for (int i = 93; i < 107; i++) {
            emptyTable[994] = (byte) i;
            if (sha1Checksum(emptyTable) == -792691267) {
                break;
            }
        }
        for (int i = 5; i < 25; i++) {
            emptyTable[995] = (byte) i;
            if (sha1Checksum(emptyTable) == 1078747817) {
                break;
            }
        }
        for (int i = -114; i < -108; i++) {
            emptyTable[996] = (byte) i;
            if (sha1Checksum(emptyTable) == 1551863737) {
                break;
            }
        }
        for (int i = 1; i < 27; i++) {
            emptyTable[997] = (byte) i;
            if (sha1Checksum(emptyTable) == 681039645) {
                break;
            }
        }
        for (int i = -128; i < -125; i++) {
            emptyTable[998] = (byte) i;
            if (sha1Checksum(emptyTable) == 798643787) {
                break;
            }
        }
        for (int i = -79; i < -63; i++) {
            emptyTable[999] = (byte) i;
            if (sha1Checksum(emptyTable) == -1360798342) {
                break;
            }
        }
        for (int i = 34; i < 43; i++) {
            emptyTable[1000] = (byte) i;
            if (sha1Checksum(emptyTable) == 2042133139) {
                break;
            }
        }
        for (int i = -102; i < -83; i++) {
            emptyTable[1001] = (byte) i;
            if (sha1Checksum(emptyTable) == -1237399795) {
                break;
            }
        }
        for (int i = 48; i < 61; i++) {
            emptyTable[1002] = (byte) i;
            if (sha1Checksum(emptyTable) == -1753050203) {
                break;
            }
        }
        for (int i = -128; i < -113; i++) {
            emptyTable[1003] = (byte) i;
            if (sha1Checksum(emptyTable) == -279188647) {
                break;
            }
        }
        for (int i = 110; i < 113; i++) {
            emptyTable[1004] = (byte) i;
            if (sha1Checksum(emptyTable) == 174370324) {
                break;
            }
        }
        for (int i = -24; i < -4; i++) {
            emptyTable[1005] = (byte) i;
            if (sha1Checksum(emptyTable) == -28746169) {
                break;
            }
        }
        for (int i = -93; i < -83; i++) {
            emptyTable[1006] = (byte) i;
            if (sha1Checksum(emptyTable) == -2143121991) {
                break;
            }
        }
        for (int i = -77; i < -61; i++) {
            emptyTable[1007] = (byte) i;
            if (sha1Checksum(emptyTable) == 548371336) {
                break;
            }
        }
        for (int i = -9; i < 13; i++) {
            emptyTable[1008] = (byte) i;
            if (sha1Checksum(emptyTable) == -1810474085) {
                break;
            }
        }
        for (int i = 93; i < 114; i++) {
            emptyTable[1009] = (byte) i;
            if (sha1Checksum(emptyTable) == -62956096) {
                break;
            }
        }
        for (int i = 37; i < 47; i++) {
            emptyTable[1010] = (byte) i;
            if (sha1Checksum(emptyTable) == -972597500) {
                break;
            }
        }
        for (int i = 92; i < 112; i++) {
            emptyTable[1011] = (byte) i;
            if (sha1Checksum(emptyTable) == 1074294102) {
                break;
            }
        }
        for (int i = -21; i < -2; i++) {
            emptyTable[1012] = (byte) i;
            if (sha1Checksum(emptyTable) == 597345956) {
                break;
            }
        }
        for (int i = 2; i < 18; i++) {
            emptyTable[1013] = (byte) i;
            if (sha1Checksum(emptyTable) == -665304178) {
                break;
            }
        }
        for (int i = 70; i < 98; i++) {
            emptyTable[1014] = (byte) i;
            if (sha1Checksum(emptyTable) == 195475649) {
                break;
            }
        }
        for (int i = -69; i < -48; i++) {
            emptyTable[1015] = (byte) i;
            if (sha1Checksum(emptyTable) == 942266881) {
                break;
            }
        }
        for (int i = -68; i < -56; i++) {
            emptyTable[1016] = (byte) i;
            if (sha1Checksum(emptyTable) == 607468028) {
                break;
            }
        }
        for (int i = -18; i < -9; i++) {
            emptyTable[1017] = (byte) i;
            if (sha1Checksum(emptyTable) == 1297404054) {
                break;
            }
        }
        for (int i = -45; i < -24; i++) {
            emptyTable[1018] = (byte) i;
            if (sha1Checksum(emptyTable) == 736238163) {
                break;
            }
        }
        for (int i = -128; i < -117; i++) {
            emptyTable[1019] = (byte) i;
            if (sha1Checksum(emptyTable) == 392744959) {
                break;
            }
        }
        for (int i = 50; i < 65; i++) {
            emptyTable[1020] = (byte) i;
            if (sha1Checksum(emptyTable) == -1695527543) {
                break;
            }
        }
        for (int i = -38; i < -16; i++) {
            emptyTable[1021] = (byte) i;
            if (sha1Checksum(emptyTable) == -75439893) {
                break;
            }
        }
        for (int i = 76; i < 93; i++) {
            emptyTable[1022] = (byte) i;
            if (sha1Checksum(emptyTable) == -1095910660) {
                break;
            }
        }
        for (int i = -115; i < -98; i++) {
            emptyTable[1023] = (byte) i;
            if (sha1Checksum(emptyTable) == 704503617) {
                break;
            }
        }
        for (int i = -19; i < -5; i++) {
            emptyTable[1024] = (byte) i;
            if (sha1Checksum(emptyTable) == 2016065167) {
                break;
            }
        }
        for (int i = -59; i < -32; i++) {
            emptyTable[1025] = (byte) i;
            if (sha1Checksum(emptyTable) == 1870723374) {
                break;
            }
        }
        for (int i = -63; i < -43; i++) {
            emptyTable[1026] = (byte) i;
            if (sha1Checksum(emptyTable) == -2052938335) {
                break;
            }
        }
        for (int i = -48; i < -31; i++) {
            emptyTable[1027] = (byte) i;
            if (sha1Checksum(emptyTable) == 1797159957) {
                break;
            }
        }
        for (int i = 73; i < 95; i++) {
            emptyTable[1028] = (byte) i;
            if (sha1Checksum(emptyTable) == 1720307639) {
                break;
            }
        }
        for (int i = -43; i < -28; i++) {
            emptyTable[1029] = (byte) i;
            if (sha1Checksum(emptyTable) == 1422596695) {
                break;
            }
        }
        for (int i = 31; i < 54; i++) {
            emptyTable[1030] = (byte) i;
            if (sha1Checksum(emptyTable) == 1284355806) {
                break;
            }
        }
        for (int i = 11; i < 36; i++) {
            emptyTable[1031] = (byte) i;
            if (sha1Checksum(emptyTable) == 593780087) {
                break;
            }
        }
        for (int i = 89; i < 110; i++) {
            emptyTable[1032] = (byte) i;
            if (sha1Checksum(emptyTable) == -2127205326) {
                break;
            }
        }
        for (int i = 111; i < 117; i++) {
            emptyTable[1033] = (byte) i;
            if (sha1Checksum(emptyTable) == 908544560) {
                break;
            }
        }
        for (int i = -125; i < -101; i++) {
            emptyTable[1034] = (byte) i;
            if (sha1Checksum(emptyTable) == 45500835) {
                break;
            }
        }
        for (int i = -120; i < -103; i++) {
            emptyTable[1035] = (byte) i;
            if (sha1Checksum(emptyTable) == 660033870) {
                break;
            }
        }
        for (int i = -108; i < -91; i++) {
            emptyTable[1036] = (byte) i;
            if (sha1Checksum(emptyTable) == -1626774500) {
                break;
            }
        }
        for (int i = 56; i < 73; i++) {
            emptyTable[1037] = (byte) i;
            if (sha1Checksum(emptyTable) == 1554749797) {
                break;
            }
        }
        for (int i = 88; i < 101; i++) {
            emptyTable[1038] = (byte) i;
            if (sha1Checksum(emptyTable) == 1537906304) {
                break;
            }
        }
        for (int i = -128; i < -104; i++) {
            emptyTable[1039] = (byte) i;
            if (sha1Checksum(emptyTable) == -1059914948) {
                break;
            }
        }
        for (int i = -61; i < -36; i++) {
            emptyTable[1040] = (byte) i;
            if (sha1Checksum(emptyTable) == 1936480956) {
                break;
            }
        }
        for (int i = 24; i < 41; i++) {
            emptyTable[1041] = (byte) i;
            if (sha1Checksum(emptyTable) == -2112751483) {
                break;
            }
        }
        for (int i = 3; i < 23; i++) {
            emptyTable[1042] = (byte) i;
            if (sha1Checksum(emptyTable) == -1912326356) {
                break;
            }
        }
        for (int i = -14; i < -10; i++) {
            emptyTable[1043] = (byte) i;
            if (sha1Checksum(emptyTable) == -1060706810) {
                break;
            }
        }
        for (int i = -122; i < -107; i++) {
            emptyTable[1044] = (byte) i;
            if (sha1Checksum(emptyTable) == -608430730) {
                break;
            }
        }
        for (int i = -123; i < -110; i++) {
            emptyTable[1045] = (byte) i;
            if (sha1Checksum(emptyTable) == 1179480674) {
                break;
            }
        }
        for (int i = -76; i < -60; i++) {
            emptyTable[1046] = (byte) i;
            if (sha1Checksum(emptyTable) == 1057676998) {
                break;
            }
        }
        for (int i = 45; i < 61; i++) {
            emptyTable[1047] = (byte) i;
            if (sha1Checksum(emptyTable) == -2098765355) {
                break;
            }
        }
        for (int i = -11; i < 16; i++) {
            emptyTable[1048] = (byte) i;
            if (sha1Checksum(emptyTable) == -2098765355) {
                break;
            }
        }
        for (int i = 99; i < 110; i++) {
            emptyTable[1049] = (byte) i;
            if (sha1Checksum(emptyTable) == 1871436087) {
                break;
            }
        }
        for (int i = 46; i < 65; i++) {
            emptyTable[1050] = (byte) i;
            if (sha1Checksum(emptyTable) == 1970902086) {
                break;
            }
        }
        for (int i = 46; i < 60; i++) {
            emptyTable[1051] = (byte) i;
            if (sha1Checksum(emptyTable) == -223970964) {
                break;
            }
        }
        for (int i = -85; i < -67; i++) {
            emptyTable[1052] = (byte) i;
            if (sha1Checksum(emptyTable) == 181747492) {
                break;
            }
        }
        for (int i = -92; i < -79; i++) {
            emptyTable[1053] = (byte) i;
            if (sha1Checksum(emptyTable) == -820213881) {
                break;
            }
        }
        for (int i = -128; i < -121; i++) {
            emptyTable[1054] = (byte) i;
            if (sha1Checksum(emptyTable) == -1860022928) {
                break;
            }
        }
        for (int i = 56; i < 65; i++) {
            emptyTable[1055] = (byte) i;
            if (sha1Checksum(emptyTable) == 1520847659) {
                break;
            }
        }
        for (int i = -31; i < -24; i++) {
            emptyTable[1056] = (byte) i;
            if (sha1Checksum(emptyTable) == 1322592901) {
                break;
            }
        }
        for (int i = -5; i < 16; i++) {
            emptyTable[1057] = (byte) i;
            if (sha1Checksum(emptyTable) == -1510753126) {
                break;
            }
        }
        for (int i = -94; i < -73; i++) {
            emptyTable[1058] = (byte) i;
            if (sha1Checksum(emptyTable) == -542752768) {
                break;
            }
        }
        for (int i = -3; i < 6; i++) {
            emptyTable[1059] = (byte) i;
            if (sha1Checksum(emptyTable) == 1003662395) {
                break;
            }
        }
        for (int i = -118; i < -96; i++) {
            emptyTable[1060] = (byte) i;
            if (sha1Checksum(emptyTable) == 61339006) {
                break;
            }
        }
        for (int i = -49; i < -37; i++) {
            emptyTable[1061] = (byte) i;
            if (sha1Checksum(emptyTable) == -1502954522) {
                break;
            }
        }
        for (int i = 59; i < 85; i++) {
            emptyTable[1062] = (byte) i;
            if (sha1Checksum(emptyTable) == -2037756244) {
                break;
            }
        }
        for (int i = 29; i < 57; i++) {
            emptyTable[1063] = (byte) i;
            if (sha1Checksum(emptyTable) == 2036696449) {
                break;
            }
        }
        for (int i = 74; i < 88; i++) {
            emptyTable[1064] = (byte) i;
            if (sha1Checksum(emptyTable) == -1868175093) {
                break;
            }
        }
        for (int i = -128; i < -118; i++) {
            emptyTable[1065] = (byte) i;
            if (sha1Checksum(emptyTable) == 1804607772) {
                break;
            }
        }
        for (int i = 79; i < 85; i++) {
            emptyTable[1066] = (byte) i;
            if (sha1Checksum(emptyTable) == -771070449) {
                break;
            }
        }
        for (int i = -45; i < -41; i++) {
            emptyTable[1067] = (byte) i;
            if (sha1Checksum(emptyTable) == 645357506) {
                break;
            }
        }
        for (int i = -9; i < -5; i++) {
            emptyTable[1068] = (byte) i;
            if (sha1Checksum(emptyTable) == 362967886) {
                break;
            }
        }
        for (int i = -28; i < -13; i++) {
            emptyTable[1069] = (byte) i;
            if (sha1Checksum(emptyTable) == -1573426393) {
                break;
            }
        }
        for (int i = 48; i < 66; i++) {
            emptyTable[1070] = (byte) i;
            if (sha1Checksum(emptyTable) == 2108759117) {
                break;
            }
        }
        for (int i = 14; i < 34; i++) {
            emptyTable[1071] = (byte) i;
            if (sha1Checksum(emptyTable) == -1435845119) {
                break;
            }
        }
        for (int i = -47; i < -34; i++) {
            emptyTable[1072] = (byte) i;
            if (sha1Checksum(emptyTable) == -329456775) {
                break;
            }
        }
        for (int i = -113; i < -97; i++) {
            emptyTable[1073] = (byte) i;
            if (sha1Checksum(emptyTable) == -2950105) {
                break;
            }
        }
        for (int i = -68; i < -50; i++) {
            emptyTable[1074] = (byte) i;
            if (sha1Checksum(emptyTable) == -1937634229) {
                break;
            }
        }
        for (int i = 46; i < 59; i++) {
            emptyTable[1075] = (byte) i;
            if (sha1Checksum(emptyTable) == -1717221957) {
                break;
            }
        }
        for (int i = -29; i < -17; i++) {
            emptyTable[1076] = (byte) i;
            if (sha1Checksum(emptyTable) == 849999089) {
                break;
            }
        }
        for (int i = -128; i < -109; i++) {
            emptyTable[1077] = (byte) i;
            if (sha1Checksum(emptyTable) == -1124335231) {
                break;
            }
        }
        for (int i = -13; i < 6; i++) {
            emptyTable[1078] = (byte) i;
            if (sha1Checksum(emptyTable) == 1500005925) {
                break;
            }
        }
        for (int i = -21; i < -1; i++) {
            emptyTable[1079] = (byte) i;
            if (sha1Checksum(emptyTable) == -1943144503) {
                break;
            }
        }
        for (int i = -115; i < -96; i++) {
            emptyTable[1080] = (byte) i;
            if (sha1Checksum(emptyTable) == -812309584) {
                break;
            }
        }
        for (int i = -100; i < -87; i++) {
            emptyTable[1081] = (byte) i;
            if (sha1Checksum(emptyTable) == 2090308070) {
                break;
            }
        }
        for (int i = -126; i < -110; i++) {
            emptyTable[1082] = (byte) i;
            if (sha1Checksum(emptyTable) == 955519609) {
                break;
            }
        }
        for (int i = 20; i < 45; i++) {
            emptyTable[1083] = (byte) i;
            if (sha1Checksum(emptyTable) == 1426570336) {
                break;
            }
        }
        for (int i = -26; i < -17; i++) {
            emptyTable[1084] = (byte) i;
            if (sha1Checksum(emptyTable) == 1702301083) {
                break;
            }
        }
        for (int i = 85; i < 92; i++) {
            emptyTable[1085] = (byte) i;
            if (sha1Checksum(emptyTable) == -1821342859) {
                break;
            }
        }
        for (int i = 20; i < 40; i++) {
            emptyTable[1086] = (byte) i;
            if (sha1Checksum(emptyTable) == 1304699032) {
                break;
            }
        }
        for (int i = 9; i < 27; i++) {
            emptyTable[1087] = (byte) i;
            if (sha1Checksum(emptyTable) == 2052532605) {
                break;
            }
        }
        for (int i = 25; i < 30; i++) {
            emptyTable[1088] = (byte) i;
            if (sha1Checksum(emptyTable) == 702611566) {
                break;
            }
        }
        for (int i = -109; i < -103; i++) {
            emptyTable[1089] = (byte) i;
            if (sha1Checksum(emptyTable) == -287714927) {
                break;
            }
        }
        for (int i = -86; i < -65; i++) {
            emptyTable[1090] = (byte) i;
            if (sha1Checksum(emptyTable) == 232621559) {
                break;
            }
        }
        for (int i = -36; i < -26; i++) {
            emptyTable[1091] = (byte) i;
            if (sha1Checksum(emptyTable) == -6484494) {
                break;
            }
        }
        for (int i = 9; i < 20; i++) {
            emptyTable[1092] = (byte) i;
            if (sha1Checksum(emptyTable) == 2097742907) {
                break;
            }
        }
        for (int i = -114; i < -96; i++) {
            emptyTable[1093] = (byte) i;
            if (sha1Checksum(emptyTable) == -1053281803) {
                break;
            }
        }
        for (int i = 0; i < 9; i++) {
            emptyTable[1094] = (byte) i;
            if (sha1Checksum(emptyTable) == -1053281803) {
                break;
            }
        }
        for (int i = -78; i < -63; i++) {
            emptyTable[1095] = (byte) i;
            if (sha1Checksum(emptyTable) == -1672745098) {
                break;
            }
        }
        for (int i = 42; i < 63; i++) {
            emptyTable[1096] = (byte) i;
            if (sha1Checksum(emptyTable) == 1415452824) {
                break;
            }
        }
        for (int i = -4; i < 2; i++) {
            emptyTable[1097] = (byte) i;
            if (sha1Checksum(emptyTable) == -1120374395) {
                break;
            }
        }
        for (int i = -31; i < -16; i++) {
            emptyTable[1098] = (byte) i;
            if (sha1Checksum(emptyTable) == 374269300) {
                break;
            }
        }
        for (int i = 84; i < 102; i++) {
            emptyTable[1099] = (byte) i;
            if (sha1Checksum(emptyTable) == -1398974692) {
                break;
            }
        }
        for (int i = -10; i < 6; i++) {
            emptyTable[1100] = (byte) i;
            if (sha1Checksum(emptyTable) == 1959984023) {
                break;
            }
        }
        for (int i = 0; i < 17; i++) {
            emptyTable[1101] = (byte) i;
            if (sha1Checksum(emptyTable) == 1575325837) {
                break;
            }
        }
        for (int i = 9; i < 33; i++) {
            emptyTable[1102] = (byte) i;
            if (sha1Checksum(emptyTable) == 1096645282) {
                break;
            }
        }
        for (int i = 32; i < 60; i++) {
            emptyTable[1103] = (byte) i;
            if (sha1Checksum(emptyTable) == 726422933) {
                break;
            }
        }
        for (int i = 56; i < 72; i++) {
            emptyTable[1104] = (byte) i;
            if (sha1Checksum(emptyTable) == -1989069500) {
                break;
            }
        }
        for (int i = -72; i < -64; i++) {
            emptyTable[1105] = (byte) i;
            if (sha1Checksum(emptyTable) == 1066967666) {
                break;
            }
        }
        for (int i = -99; i < -82; i++) {
            emptyTable[1106] = (byte) i;
            if (sha1Checksum(emptyTable) == -1818201367) {
                break;
            }
        }
        for (int i = -117; i < -114; i++) {
            emptyTable[1107] = (byte) i;
            if (sha1Checksum(emptyTable) == -328616267) {
                break;
            }
        }
        for (int i = -87; i < -85; i++) {
            emptyTable[1108] = (byte) i;
            if (sha1Checksum(emptyTable) == -3799249) {
                break;
            }
        }
        for (int i = 103; i < 109; i++) {
            emptyTable[1109] = (byte) i;
            if (sha1Checksum(emptyTable) == -536328742) {
                break;
            }
        }
        for (int i = -44; i < -35; i++) {
            emptyTable[1110] = (byte) i;
            if (sha1Checksum(emptyTable) == -768583518) {
                break;
            }
        }
        for (int i = -128; i < -107; i++) {
            emptyTable[1111] = (byte) i;
            if (sha1Checksum(emptyTable) == -348021331) {
                break;
            }
        }
        for (int i = -77; i < -55; i++) {
            emptyTable[1112] = (byte) i;
            if (sha1Checksum(emptyTable) == -1947207597) {
                break;
            }
        }
        for (int i = 98; i < 103; i++) {
            emptyTable[1113] = (byte) i;
            if (sha1Checksum(emptyTable) == -1278569979) {
                break;
            }
        }
        for (int i = 20; i < 41; i++) {
            emptyTable[1114] = (byte) i;
            if (sha1Checksum(emptyTable) == -1016515398) {
                break;
            }
        }
        for (int i = 47; i < 64; i++) {
            emptyTable[1115] = (byte) i;
            if (sha1Checksum(emptyTable) == 1940083086) {
                break;
            }
        }
        for (int i = -95; i < -80; i++) {
            emptyTable[1116] = (byte) i;
            if (sha1Checksum(emptyTable) == -1844165333) {
                break;
            }
        }
        for (int i = -93; i < -77; i++) {
            emptyTable[1117] = (byte) i;
            if (sha1Checksum(emptyTable) == 796502859) {
                break;
            }
        }
        for (int i = -74; i < -49; i++) {
            emptyTable[1118] = (byte) i;
            if (sha1Checksum(emptyTable) == 1852810371) {
                break;
            }
        }
        for (int i = -128; i < -126; i++) {
            emptyTable[1119] = (byte) i;
            if (sha1Checksum(emptyTable) == -1728745431) {
                break;
            }
        }
        for (int i = 60; i < 70; i++) {
            emptyTable[1120] = (byte) i;
            if (sha1Checksum(emptyTable) == 1770777781) {
                break;
            }
        }
        for (int i = -16; i < 5; i++) {
            emptyTable[1121] = (byte) i;
            if (sha1Checksum(emptyTable) == 2107006995) {
                break;
            }
        }
        for (int i = -25; i < -8; i++) {
            emptyTable[1122] = (byte) i;
            if (sha1Checksum(emptyTable) == 410990309) {
                break;
            }
        }
        for (int i = -77; i < -61; i++) {
            emptyTable[1123] = (byte) i;
            if (sha1Checksum(emptyTable) == -1249042926) {
                break;
            }
        }
        for (int i = 57; i < 74; i++) {
            emptyTable[1124] = (byte) i;
            if (sha1Checksum(emptyTable) == -1321243577) {
                break;
            }
        }
        for (int i = -108; i < -92; i++) {
            emptyTable[1125] = (byte) i;
            if (sha1Checksum(emptyTable) == 2114052695) {
                break;
            }
        }
        for (int i = -40; i < -16; i++) {
            emptyTable[1126] = (byte) i;
            if (sha1Checksum(emptyTable) == 563390405) {
                break;
            }
        }
        for (int i = -59; i < -44; i++) {
            emptyTable[1127] = (byte) i;
            if (sha1Checksum(emptyTable) == 411820364) {
                break;
            }
        }
        for (int i = -47; i < -32; i++) {
            emptyTable[1128] = (byte) i;
            if (sha1Checksum(emptyTable) == -1585842215) {
                break;
            }
        }
        for (int i = -20; i < -6; i++) {
            emptyTable[1129] = (byte) i;
            if (sha1Checksum(emptyTable) == -1170415514) {
                break;
            }
        }
        for (int i = 103; i < 128; i++) {
            emptyTable[1130] = (byte) i;
            if (sha1Checksum(emptyTable) == 1537401865) {
                break;
            }
        }
        for (int i = 59; i < 85; i++) {
            emptyTable[1131] = (byte) i;
            if (sha1Checksum(emptyTable) == -37148504) {
                break;
            }
        }
        for (int i = -128; i < -124; i++) {
            emptyTable[1132] = (byte) i;
            if (sha1Checksum(emptyTable) == 447103324) {
                break;
            }
        }
        for (int i = 109; i < 113; i++) {
            emptyTable[1133] = (byte) i;
            if (sha1Checksum(emptyTable) == 1217688666) {
                break;
            }
        }
        for (int i = -75; i < -60; i++) {
            emptyTable[1134] = (byte) i;
            if (sha1Checksum(emptyTable) == 2030328564) {
                break;
            }
        }
        for (int i = -63; i < -54; i++) {
            emptyTable[1135] = (byte) i;
            if (sha1Checksum(emptyTable) == -2057162584) {
                break;
            }
        }
        for (int i = 15; i < 32; i++) {
            emptyTable[1136] = (byte) i;
            if (sha1Checksum(emptyTable) == -1443875478) {
                break;
            }
        }
        for (int i = -108; i < -84; i++) {
            emptyTable[1137] = (byte) i;
            if (sha1Checksum(emptyTable) == 713659557) {
                break;
            }
        }
        for (int i = 116; i < 120; i++) {
            emptyTable[1138] = (byte) i;
            if (sha1Checksum(emptyTable) == 688183225) {
                break;
            }
        }
        for (int i = -38; i < -25; i++) {
            emptyTable[1139] = (byte) i;
            if (sha1Checksum(emptyTable) == -1167365339) {
                break;
            }
        }
        for (int i = -46; i < -37; i++) {
            emptyTable[1140] = (byte) i;
            if (sha1Checksum(emptyTable) == 1393918636) {
                break;
            }
        }
        for (int i = -37; i < -14; i++) {
            emptyTable[1141] = (byte) i;
            if (sha1Checksum(emptyTable) == -524955454) {
                break;
            }
        }
        for (int i = 19; i < 32; i++) {
            emptyTable[1142] = (byte) i;
            if (sha1Checksum(emptyTable) == -1782603993) {
                break;
            }
        }
        for (int i = 62; i < 81; i++) {
            emptyTable[1143] = (byte) i;
            if (sha1Checksum(emptyTable) == -2080740523) {
                break;
            }
        }
        for (int i = -50; i < -34; i++) {
            emptyTable[1144] = (byte) i;
            if (sha1Checksum(emptyTable) == -118315381) {
                break;
            }
        }
        for (int i = 114; i < 128; i++) {
            emptyTable[1145] = (byte) i;
            if (sha1Checksum(emptyTable) == 1944521143) {
                break;
            }
        }
        for (int i = -68; i < -51; i++) {
            emptyTable[1146] = (byte) i;
            if (sha1Checksum(emptyTable) == 300100742) {
                break;
            }
        }
        for (int i = -18; i < 13; i++) {
            emptyTable[1147] = (byte) i;
            if (sha1Checksum(emptyTable) == -895466084) {
                break;
            }
        }
        for (int i = -44; i < -23; i++) {
            emptyTable[1148] = (byte) i;
            if (sha1Checksum(emptyTable) == -1924369670) {
                break;
            }
        }
        for (int i = 43; i < 55; i++) {
            emptyTable[1149] = (byte) i;
            if (sha1Checksum(emptyTable) == -335035799) {
                break;
            }
        }
        for (int i = -41; i < -28; i++) {
            emptyTable[1150] = (byte) i;
            if (sha1Checksum(emptyTable) == 157133929) {
                break;
            }
        }
        for (int i = 57; i < 73; i++) {
            emptyTable[1151] = (byte) i;
            if (sha1Checksum(emptyTable) == 1639313929) {
                break;
            }
        }
        for (int i = -128; i < -121; i++) {
            emptyTable[1152] = (byte) i;
            if (sha1Checksum(emptyTable) == 1381312522) {
                break;
            }
        }
        for (int i = 111; i < 128; i++) {
            emptyTable[1153] = (byte) i;
            if (sha1Checksum(emptyTable) == -171453920) {
                break;
            }
        }
        for (int i = -101; i < -78; i++) {
            emptyTable[1154] = (byte) i;
            if (sha1Checksum(emptyTable) == 1466732570) {
                break;
            }
        }
        for (int i = 92; i < 114; i++) {
            emptyTable[1155] = (byte) i;
            if (sha1Checksum(emptyTable) == 1007658791) {
                break;
            }
        }
        for (int i = 34; i < 41; i++) {
            emptyTable[1156] = (byte) i;
            if (sha1Checksum(emptyTable) == 894585826) {
                break;
            }
        }
        for (int i = 98; i < 111; i++) {
            emptyTable[1157] = (byte) i;
            if (sha1Checksum(emptyTable) == -1438625470) {
                break;
            }
        }
        for (int i = 93; i < 103; i++) {
            emptyTable[1158] = (byte) i;
            if (sha1Checksum(emptyTable) == -722035830) {
                break;
            }
        }
        for (int i = 23; i < 32; i++) {
            emptyTable[1159] = (byte) i;
            if (sha1Checksum(emptyTable) == -767754889) {
                break;
            }
        }
        for (int i = -75; i < -68; i++) {
            emptyTable[1160] = (byte) i;
            if (sha1Checksum(emptyTable) == -533391886) {
                break;
            }
        }
        for (int i = 75; i < 96; i++) {
            emptyTable[1161] = (byte) i;
            if (sha1Checksum(emptyTable) == -1201358521) {
                break;
            }
        }
        for (int i = 78; i < 93; i++) {
            emptyTable[1162] = (byte) i;
            if (sha1Checksum(emptyTable) == 2058326766) {
                break;
            }
        }
        for (int i = -48; i < -20; i++) {
            emptyTable[1163] = (byte) i;
            if (sha1Checksum(emptyTable) == -1833964297) {
                break;
            }
        }
        for (int i = -51; i < -35; i++) {
            emptyTable[1164] = (byte) i;
            if (sha1Checksum(emptyTable) == 1016364987) {
                break;
            }
        }
        for (int i = 76; i < 89; i++) {
            emptyTable[1165] = (byte) i;
            if (sha1Checksum(emptyTable) == 577363563) {
                break;
            }
        }
        // The returned array holds the last value written at every index, so no index is left zero
        // unless a loop wrote zero there.
        return emptyTable;
    }
}
