/*
 * Holds the fixed data for a scripted chat screen: emoji code points, canned Russian texts with
 * emoji appended, player volumes, ad and placement ids stored as hex strings, and a few flags.
 * Each text field is a public static String built once, when its nested class is first
 * initialized, and every emoji in it goes through toEmojiString, which reads the EmojiCodes value
 * current at that moment. The JVM initializes EmojiCodes on the first read of one of its fields,
 * so EmojiCodes is always set up before a message string needs it. No field is final, so any
 * caller can reassign a value and every later reader sees the change.
 */
package app.chat;

public class ChatConstants {
    /**
     * Builds the string from one code point with Character.toChars. A code point up to 0xFFFF,
     * such as heart 0x2764, gives a one-char string, while a higher one, such as kiss 0x1F618,
     * gives a surrogate pair, so length() is 2 for most emoji here. A negative code point or one
     * above 0x10FFFF makes toChars throw IllegalArgumentException. During a nested class's static
     * initialization, that would surface as ExceptionInInitializerError.
     */
    public static String codePointToString(int codePoint) {
        return new String(Character.toChars(codePoint));
    }

    /**
     * Delegates to codePointToString with no extra checks, so the same results and exceptions
     * apply.
     */
    public static String toEmojiString(int codePoint) {
        return codePointToString(codePoint);
    }

    // Unicode code points of the emoji used in the chat texts
    public static class EmojiCodes {
        /**
         * These ints are not final, so they are not compile-time constants. Each first read from a
         * message class therefore initializes EmojiCodes, and the message strings capture the
         * values as they stand then. Reassigning a code later leaves strings that are already
         * built unchanged.
         */
        public static int kiss = 0x1F618;
        public static int kissSmile = 0x1F61A;
        public static int laughTears = 0x1F602;
        public static int heartEyes = 0x1F60D;
        public static int grin = 0x1F603;
        public static int blush = 0x1F60A;
        public static int yum = 0x1F60B;
        public static int wink = 0x1F609;
        public static int tongueWink = 0x1F61C;
        public static int catHeartEyes = 0x1F63B;
        public static int catTears = 0x1F639;
        public static int monkeyEyes = 0x1F648;
        public static int monkeyEars = 0x1F649;
        public static int monkeyMouth = 0x1F64A;
        public static int pray = 0x1F64F;
        /**
         * Heart is the only code point in this class below 0x10000, so it becomes a single char
         * rather than a surrogate pair.
         */
        public static int heart = 0x2764;
        public static int pointRight = 0x1F449;
        public static int clap = 0x1F44F;
        public static int skull = 0x1F480;
        public static int donut = 0x1F369;
        public static int star = 0x1F31F;
        public static int party = 0x1F389;

    }

    public static class GreetingMessages {
        /**
         * Two party emoji, each a surrogate pair, so the emoji tail of this string is four chars
         * long.
         */
        public static String itsCool = "прохладно " + toEmojiString(EmojiCodes.party) + toEmojiString(EmojiCodes.party);
        public static String goodDayGreeting = "Всем привет ... счастливого дня " + toEmojiString(EmojiCodes.catHeartEyes);
        public static String youAreAwesome = toEmojiString(EmojiCodes.pointRight) + toEmojiString(EmojiCodes.pointRight) + " ты потрясающий !!!";
        public static String fromCalifornia = "Ницца ! Я из Калифорнии США";
        public static String loveYou = "Я так тебя люблю " + toEmojiString(EmojiCodes.heart) + toEmojiString(EmojiCodes.kiss);
        public static String gladToTalk = "Я рада поговорить с тобой" + toEmojiString(EmojiCodes.heartEyes);
        public static String showBooks = "можешь показать нам свои книги ?" + toEmojiString(EmojiCodes.monkeyEars);
        public static String whereParents = "где твой родитель ?" + toEmojiString(EmojiCodes.grin);
        public static String goingToSchool = "ты ходишь в школу ?";
        public static String educationLevel = "какой у тебя уровень образования " + toEmojiString(EmojiCodes.monkeyMouth);
        public static String beFriends = "возможно ли быть друзьями ?";
        public static String gladToSeeYou = "я рад тебя видеть " + toEmojiString(EmojiCodes.wink);
        public static String mathAndCartoons = "Я люблю математику и мультфильм " + toEmojiString(EmojiCodes.tongueWink);
        public static String areYouAlone = "ты одинок ? ты сделал домашнее задание? " + toEmojiString(EmojiCodes.monkeyEyes);
        public static String loveThisApp = "я очень люблю это приложение " + toEmojiString(EmojiCodes.heart) + toEmojiString(EmojiCodes.heart);

        /**
         * The concatenation runs in order: pointer, a space, five stars, then a newline. The star
         * row and the sentence therefore fall on separate lines, and the second line begins with
         * the space after the newline.
         */
        public static String fiveStarsChat = toEmojiString(EmojiCodes.pointRight) + " " + toEmojiString(EmojiCodes.star) + toEmojiString(EmojiCodes.star) + toEmojiString(EmojiCodes.star)
                + toEmojiString(EmojiCodes.star) + toEmojiString(EmojiCodes.star) +
                "\n Я даю тебе 5 звезд ... это замечательный чат в приложении";
    }

    /**
     * Built the same way as GreetingMessages, on the first use of ChatReplies. Emoji are placed
     * mid-sentence as well as at the end, so the position of each toEmojiString call decides where
     * its emoji appears.
     */
    public static class ChatReplies {
        public static String greetFriend = "Привет мой друг " + toEmojiString(EmojiCodes.kiss) + " как поживаешь ?";
        public static String niceToTalk = "Супер! спасибо друг, приятно с тобой поговорить " + toEmojiString(EmojiCodes.catHeartEyes);
        /**
         * The expression continues across the line break, so the two clap emoji close the string
         * after the second sentence.
         */
        public static String ageNextMonth = "Мне 25 лет " + toEmojiString(EmojiCodes.monkeyEyes) + " но в следующем месяце мне будет 26 лет " + toEmojiString(EmojiCodes.clap) +
                toEmojiString(EmojiCodes.clap);
        public static String loveParisHome = "Я люблю Париж " + toEmojiString(EmojiCodes.heart) + toEmojiString(EmojiCodes.heart) + " это мой дом ";
        public static String friendGiveMinute = "Конечно мой друг " + toEmojiString(EmojiCodes.pointRight) + " дай мне минутку, пожалуйста";
        public static String touchedThanks = "Так мило, спасибо своему другу, я тоже люблю тебя ... большое сердце " + toEmojiString(EmojiCodes.heart);
        public static String loveDonut = "я люблю донат" + toEmojiString(EmojiCodes.donut) + toEmojiString(EmojiCodes.donut) + " это вкусно, я люблю это "
                + toEmojiString(EmojiCodes.yum) + toEmojiString(EmojiCodes.yum) + toEmojiString(EmojiCodes.yum);
        public static String favoriteCartoon = "Мой любимый мультфильм - Губка Боб " + toEmojiString(EmojiCodes.catHeartEyes) + toEmojiString(EmojiCodes.catHeartEyes);
        public static String gladToTalkAgain = "Я рад поговорить с тобой " + toEmojiString(EmojiCodes.heart) + toEmojiString(EmojiCodes.heart);
        public static String waitCamera = "хорошо, подожди, чтобы включить мою камеру ";
        public static String pleaseWait = "Пожалуйста " + toEmojiString(EmojiCodes.kiss) + toEmojiString(EmojiCodes.kissSmile);
        /**
         * Joined once into one long string: the opening sentence, two cat-tears emoji, the joke
         * text, then three laughing-tears emoji. Nothing is rebuilt on each use.
         */
        public static String notJoke = "Я не шутник, но позвольте мне подумать об этой шутке " + toEmojiString(EmojiCodes.catTears) + toEmojiString(EmojiCodes.catTears) +
                " Я спросил дочь, видела ли она мою газету. Она сказала мне, что газеты - старая школа. Она сказала, что сейчас люди пользуются планшетами, и передала мне свой iPad. У мухи не было шансов. " +
                toEmojiString(EmojiCodes.laughTears) + toEmojiString(EmojiCodes.laughTears) + toEmojiString(EmojiCodes.laughTears);
        public static String reallyLoveYou = "В самом деле ? Я так тебя люблю " + toEmojiString(EmojiCodes.heartEyes) + toEmojiString(EmojiCodes.heartEyes) + toEmojiString(EmojiCodes.heartEyes);
        public static String dontKnowMorocco = "Не знаю, думаю, еду в Марокко";
        public static String middleSchoolParis = "Я учусь в средней школе в Парижеs " + toEmojiString(EmojiCodes.wink);
        public static String yesLetsBeFriends = "Да конечно, давай дружить на веки " + toEmojiString(EmojiCodes.heart);
        public static String simpleCharacterName = "Очень просто, я просто назвал своего персонажа Квамис в мощном костюме " + toEmojiString(EmojiCodes.catTears);
        /**
         * Three emoji sit inside this sentence rather than at its end: a heart after the opening
         * words, a star, then pray just before the colon.
         */
        public static String loveThisAppRate = "я люблю " + toEmojiString(EmojiCodes.heart) + " это приложение, если оно вам тоже нравится, дайте мне 5 звезд " +
                toEmojiString(EmojiCodes.star) + " и милый комментарий " + toEmojiString(EmojiCodes.pray) + " : https://play.google.com/store/apps/details?id=";

        /**
         * Ten slots that are not final. Other code can assign them before they are read, and every
         * reader shares the one static value.
         */
        public static String spareText1 = "";
        public static String spareText2 = "";
        public static String spareText3 = "";
        public static String spareText4 = "";
        public static String spareText5 = "";
        public static String spareText6 = "";
        public static String spareText7 = "";
        public static String spareText8 = "";
        public static String spareText9 = "";
        public static String spareText10 = "";

        public static String thanksChatRepeat = "Спасибо за этот чат, я хочу повторить этот разговор " + toEmojiString(EmojiCodes.party) + toEmojiString(EmojiCodes.party);
        public static String welcomeToday = "Добро пожаловать, приятно сегодня с тобой поговорить " + toEmojiString(EmojiCodes.catHeartEyes) + toEmojiString(EmojiCodes.party);

        // replies to pictures
        public static String[] pictureReplies = {"Шикарная картинка! Красиво", "Tакие милые картинки, мне это нравится", "Ничего себе это чудесная картина ", "Спасибо, что прислали мне свое фото, оно милое ",
                "Круто! С какой камеры сняли этот снимок ", "Обожаю, это красиво", "Очень красивые картинки, сохраню в галерее ", "Это изображение содержит поток, но оно приятно, спасибо, спасибо", "Ты потрясающий"};
    }

    /**
     * Some texts repeat GreetingMessages word for word. educationLevelQuestion is concatenated
     * separately, so it equals educationLevel by equals() but is a distinct object.
     * friendsQuestion is a plain literal, so it is the same interned String as beFriends, and ==
     * holds between them too.
     */
    public static class QuestionMessages {
        public static String hiAFriend = "Здравствуйте A4 " + toEmojiString(EmojiCodes.blush);
        public static String inOrderAndYou = "Я в порядке а ты ?";
        public static String howOldYou = "Сколько тебе лет ? " + toEmojiString(EmojiCodes.grin);
        public static String whereFrom = "Откуда ты ?";
        public static String sendPhotos = "Вы можете прислать мне несколько своих фотографий, пожалуйста ?" + toEmojiString(EmojiCodes.monkeyMouth);
        public static String whatThinkAboutMe = "Что ты думаешь обо мне ?";
        public static String youLoveMe = "Ты потрясающий, я люблю тебя " + toEmojiString(EmojiCodes.kiss);
        public static String whichFoodLove = "какую еду вы любите ?";
        public static String favoriteSong = "какая твоя любимая песня ? " + toEmojiString(EmojiCodes.wink);
        public static String gladMeeting = "рад встрече " + toEmojiString(EmojiCodes.blush);
        public static String sendAnotherPicture = "можешь прислать мне еще одну картинку ?";
        public static String memorialPhoto = "Мемориальное фото для вас";
        public static String beautifulPicture = "Очень красивая картинка сохраню Спасибо \u04104 ";
        public static String tellJoke = "Расскажи мне шутку " + toEmojiString(EmojiCodes.laughTears);
        public static String bigFanOfYou = "Вы знаете, я большой поклонник вас";
        public static String whereGroup = "где группа ?";
        public static String educationLevelQuestion = "какой у тебя уровень образования " + toEmojiString(EmojiCodes.monkeyMouth);
        public static String friendsQuestion = "возможно ли быть друзьями ?";
        public static String talkLaterQuestion = "Я поговорю с тобой позже ?" + toEmojiString(EmojiCodes.skull);
        public static String likeThisApp = "тебе нравится это приложение? ";

        /**
         * Ten reply slots that are not final, like spareText1 to spareText10 in ChatReplies. Any
         * assignment made to one is seen by every later reader.
         */
        public static String spareReply1 = "";
        public static String spareReply2 = "";
        public static String spareReply3 = "";
        public static String spareReply4 = "";
        public static String spareReply5 = "";
        public static String spareReply6 = "";
        public static String spareReply7 = "";
        public static String spareReply8 = "";
        public static String spareReply9 = "";
        public static String spareReply10 = "";

        public static String seeAgainReply = "увидимся снова " + toEmojiString(EmojiCodes.kiss) + toEmojiString(EmojiCodes.kiss);
        public static String thanksConversation = "спасибо за этот разговор " + toEmojiString(EmojiCodes.blush);
    }

    /**
     * Left and right player volumes: each sound starts at the play volume, and unmuting or leaving
     * speaker mode returns to the normal volume, which is as loud as speaker mode.
     */
    public static float playVolumeLeft = 0.2f, playVolumeRight = 0.2f, normalVolumeLeft = 1f, normalVolumeRight = 1f;

    /**
     * This flag is a primitive, so unlike testMode it can never be null. It stays true until some
     * code assigns it.
     */
    public static boolean bannersEnabled = true;

    /**
     * Action names kept as mutable statics. Reassigning one changes the value that every later
     * reader gets.
     */
    public static String callAction = "calling";
    public static String acceptAction = "accept";

    // encrypted key values
    public static String encryptedKeyA = "1246C2BB3E534F011A5EF486D54F77A82A2E31087E4B532941C8E2881C41CE6A";
    /**
     * The two AdMob ids are 96 hex digits each (48 bytes). Key A and the two Facebook ids are 64
     * hex digits (32 bytes). The AdMob ids share their first 32 hex digits, as do the Facebook ids.
     */
    public static String encryptedAdMobBannerId = "CE5D559DF65F5154BBBAB7302AFDE744832C0A2C763462F14CEFBD65DFD2AE6974D5CB81BCB99BB5297353374F645125";
    /**
     * Shares its first 32 hex digits with the banner id and differs only after them. Like the
     * other ids, it is held as hex text at two digits per byte.
     */
    public static String encryptedAdMobInterstitialId = "CE5D559DF65F5154BBBAB7302AFDE7445ABD73513F5E45B905E6B2BCD5B73FFE5876EACB43B1123F346FBA6901495536";
    /**
     * Stored as 64 hex digits, the same length as key A, and paired with the interstitial id below
     * through their common prefix.
     */
    public static String encryptedFacebookBannerId = "8B79ED4EF579D10251003E7F111D985437545222709D5DE0BF0E1E18E7353B58";
    public static String encryptedFacebookInterstitialId = "8B79ED4EF579D10251003E7F111D985476EA3597908CFD68F83CDFB5144D19E8";

    /**
     * Unity Ads' test mode.
     * This is a boxed Boolean, not a primitive. It works in a condition while it holds false or
     * true, but if it is ever set to null, unboxing it throws NullPointerException.
     */
    public static Boolean testMode = false;
    /**
     * 32 hex digits, half the length of key A, so it encodes 16 bytes.
     */
    public static String encryptedUnityGameId = "66ECDC03524700101C48221BE7E071B8";
    /**
     * The placement ids are plain readable text, unlike the hex-encoded ids above, and both end in
     * the same three letters.
     */
    public static String bannerPlacementId = "BannerVld";
    public static String interstitialPlacementId = "InterstitialVld";

}
