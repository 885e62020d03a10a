package unnamed;

public final class StringIds2 {
    public static int stringOne = 2131886516;
    public static int stringTwo = 2131886580;
    public static int stringThree = 2131886599;
    public static int stringFour = 2131886645;
    public static int stringFive = 2131886834;
    public static int stringSix = 2131886899;
    public static int stringSeven = 2131886901;
    public static int stringEight = 2131886903;
    public static int stringNine = 2131886907;
    public static int stringTen = 2131886908;
    public static int stringEleven = 2131886909;
    public static int stringTwelve = 2131887057;
    public static int stringThirteen = 2131887058;
    public static int stringFourteen = 2131887066;
    public static int stringFifteen = 2131887078;
    public static int stringSixteen = 2131887084;
    public static int stringSeventeen = 2131887080;
    public static int stringEighteen = 2131887090;
    public static int stringNineteen = 2131887091;
    public static int stringTwenty = 2131887094;
    public static int stringTwentyOne = 2131887098;
    public static int stringTwentyTwo = 2131887099;
    public static int stringTwentyThree = 2131887155;
    public static int stringTwentyFour = 2131887157;
    public static int stringTwentyFive = 2131887165;
}
