/*
 * Maps one millivolt reading to a whole-number level from 0 to 100 through a single static method
 * that keeps no state. The method walks a fixed chain of 100 descending thresholds. It returns the
 * level paired with the first threshold the reading meets or exceeds.
 */
package lib.linktop.carering.work;

/**
 * Convert battery voltage (mV) to battery level percentage.
 */
public final class BatteryCurveKt {
    /**
     * Each level covers a half-open band from its threshold up to, but not including, the next
     * higher one, so readings between thresholds round down. For example, 3800 mV fails 3805 but
     * meets 3799, giving 59, and 4169 mV gives 99. The bands are uneven: mid-range levels span
     * about 4 to 6 mV, while level 1 spans 3210 to 3314 and level 99 spans 4125 to 4169.
     */
    public static final int toBatteryLevel(final int mV) {
        // The checks must run from the highest threshold down, because a reading above one
        // threshold also passes every lower one. A pair placed out of order would hide the levels
        // after it. Readings of 4170 mV or more are capped at 100, and anything under 3210 mV,
        // including zero or negative input, falls through to 0.
        return mV >= 4170 ? 100
                : mV >= 4125 ? 99
                : mV >= 4111 ? 98
                : mV >= 4099 ? 97
                : mV >= 4088 ? 96
                : mV >= 4078 ? 95
                : mV >= 4068 ? 94
                : mV >= 4058 ? 93
                : mV >= 4049 ? 92
                : mV >= 4039 ? 91
                : mV >= 4031 ? 90
                : mV >= 4022 ? 89
                : mV >= 4014 ? 88
                : mV >= 4007 ? 87
                : mV >= 3999 ? 86
                : mV >= 3990 ? 85
                : mV >= 3981 ? 84
                : mV >= 3970 ? 83
                : mV >= 3959 ? 82
                : mV >= 3947 ? 81
                : mV >= 3936 ? 80
                : mV >= 3925 ? 79
                : mV >= 3916 ? 78
                : mV >= 3908 ? 77
                : mV >= 3901 ? 76
                : mV >= 3894 ? 75
                : mV >= 3887 ? 74
                : mV >= 3882 ? 73
                : mV >= 3876 ? 72
                : mV >= 3870 ? 71
                : mV >= 3864 ? 70
                : mV >= 3857 ? 69
                : mV >= 3851 ? 68
                : mV >= 3844 ? 67
                : mV >= 3838 ? 66
                : mV >= 3833 ? 65
                : mV >= 3827 ? 64
                : mV >= 3821 ? 63
                : mV >= 3816 ? 62
                : mV >= 3810 ? 61
                : mV >= 3805 ? 60
                : mV >= 3799 ? 59
                : mV >= 3794 ? 58
                : mV >= 3789 ? 57
                : mV >= 3784 ? 56
                : mV >= 3780 ? 55
                : mV >= 3775 ? 54
                : mV >= 3770 ? 53
                : mV >= 3766 ? 52
                : mV >= 3761 ? 51
                : mV >= 3757 ? 50
                : mV >= 3753 ? 49
                : mV >= 3749 ? 48
                : mV >= 3744 ? 47
                : mV >= 3741 ? 46
                : mV >= 3737 ? 45
                : mV >= 3733 ? 44
                : mV >= 3729 ? 43
                : mV >= 3726 ? 42
                : mV >= 3722 ? 41
                : mV >= 3718 ? 40
                : mV >= 3715 ? 39
                : mV >= 3711 ? 38
                : mV >= 3708 ? 37
                : mV >= 3705 ? 36
                : mV >= 3702 ? 35
                : mV >= 3699 ? 34
                : mV >= 3696 ? 33
                : mV >= 3692 ? 32
                : mV >= 3689 ? 31
                : mV >= 3685 ? 30
                : mV >= 3682 ? 29
                : mV >= 3678 ? 28
                : mV >= 3674 ? 27
                : mV >= 3670 ? 26
                : mV >= 3666 ? 25
                : mV >= 3661 ? 24
                : mV >= 3656 ? 23
                : mV >= 3651 ? 22
                : mV >= 3646 ? 21
                : mV >= 3642 ? 20
                : mV >= 3637 ? 19
                : mV >= 3633 ? 18
                : mV >= 3628 ? 17
                : mV >= 3624 ? 16
                : mV >= 3618 ? 15
                : mV >= 3613 ? 14
                : mV >= 3606 ? 13
                : mV >= 3599 ? 12
                : mV >= 3591 ? 11
                : mV >= 3581 ? 10
                : mV >= 3569 ? 9
                : mV >= 3553 ? 8
                : mV >= 3535 ? 7
                : mV >= 3508 ? 6
                : mV >= 3474 ? 5
                : mV >= 3435 ? 4
                : mV >= 3379 ? 3
                : mV >= 3315 ? 2
                : mV >= 3210 ? 1
                : 0;
    }
}
