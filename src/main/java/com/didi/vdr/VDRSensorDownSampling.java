/*
 * Downsamples accelerometer and gyroscope streams toward one reading per target_period_ (0.04) by
 * averaging the samples in each window. Each method reports whether acc_ or gyro_ holds a fresh
 * output. State lives in static fields, so each sensor type has a single stream per process. The
 * timestamp is divided by 1000 before it is compared with the second-scale thresholds.
 */
package com.didi.vdr;

public class VDRSensorDownSampling {
    /**
     * Windows may close 20% early: with a 0.04 period, a window closes once 0.032 has passed.
     */
    static final double PERIOD_WAVE_RANGE = 0.2d;
    /**
     * Latest output. After a reset it refers to the caller's array itself, so later averages are
     * written into that same array.
     */
    public static float[] acc_ = new float[]{0,0,0};
    public static float[] gyro_ = new float[]{0,0,0};
    static float[] acc_sum_ = new float[]{0,0,0};
    static float[] gyro_sum_ = new float[]{0,0,0};
    static double target_period_ = 0.04;
    static int acc_count_ = 0;
    static int gyro_count_ = 0;

    static double last_acc_ready_time_ = 0;
    static double last_gyro_ready_time_ = 0;

    /**
     * A gap of more than 1 in either direction restarts sampling from the new reading.
     */
    static double ACC_TIME_ERROR_THRESHOLD = 1;
    static double GYRO_TIME_ERROR_THRESHOLD = 1;

    public static boolean accDownSampling(float[] acc_update, long timestamp) {
        double time = timestamp / 1e3;
        // The first call (last time still 0) or a large jump returns the raw reading and clears
        // the sums.
        if(last_acc_ready_time_ < 1e-3 ||
                Math.abs(time - last_acc_ready_time_) > ACC_TIME_ERROR_THRESHOLD) {
            acc_ = acc_update;

            last_acc_ready_time_ = time;
            acc_sum_[0] = 0;
            acc_sum_[1] = 0;
            acc_sum_[2] = 0;
            acc_count_ = 0;
            return true;
        }
        //时间小于一个周期范围，放SUM中
        if ( time - last_acc_ready_time_ < target_period_ * (1 - PERIOD_WAVE_RANGE) ) {
                // Less than 0.032 since the last output: accumulate and report nothing. A slightly
                // earlier timestamp also lands here.
                acc_sum_[0] += acc_update[0];
                acc_sum_[1] += acc_update[1];
                acc_sum_[2] += acc_update[2];

                acc_count_++;
            return false;
        }

        //时间大于一个周期范围，放入acc_sum_后，除以个数，再赋值acc_
        if ( time - last_acc_ready_time_ >= target_period_ * (1 - PERIOD_WAVE_RANGE)
                && time - last_acc_ready_time_ <= target_period_ * 2 ) {
            // Between 0.032 and 0.08: include this sample and output the average. Example:
            // readings 10 ms apart after an output at 1.000 collect 1.010 to 1.030, then 1.040
            // closes the window as the mean of four.
            acc_sum_[0] += acc_update[0];
            acc_sum_[1] += acc_update[1];
            acc_sum_[2] += acc_update[2];

            acc_count_++;

            // acc_count_ is at least 1 here because it was just incremented, so the division is
            // defined.
            acc_[0] = acc_sum_[0] / acc_count_;
            acc_[1] = acc_sum_[1] / acc_count_;
            acc_[2] = acc_sum_[2] / acc_count_;

            acc_sum_[0] = 0;
            acc_sum_[1] = 0;
            acc_sum_[2] = 0;
            acc_count_ = 0;
            last_acc_ready_time_ = time;
            return true;
        }
        //时间跳变超过两个周期，跳变周期
            acc_ = acc_update;
            // More than 0.08 but at most 1 since the last output: the partial sum is dropped and
            // the raw reading is output.
            last_acc_ready_time_ = time;
            acc_sum_[0] = 0;
            acc_sum_[1] = 0;
            acc_sum_[2] = 0;
            acc_count_ = 0;
            return true;
    }


    public static boolean gyroDownSampling(float[] gyro_update,long timestamp) {
        double time = timestamp / 1e3;

        //当时间突变超过1秒，装填最新数据
        if(last_gyro_ready_time_ < 1e-3 ||
                Math.abs(time - last_gyro_ready_time_) > GYRO_TIME_ERROR_THRESHOLD) {
            // Same reset rule as the accelerometer: the first reading or a jump of more than 1 is
            // output as is.
            gyro_ = gyro_update;

            last_gyro_ready_time_ = time;
            gyro_sum_[0] = 0;
            gyro_sum_[1] = 0;
            gyro_sum_[2] = 0;
            gyro_count_ = 0;
            return true;
        }
        //时间小于一个周期范围，放SUM中
        if ( time - last_gyro_ready_time_ < target_period_ * (1 - PERIOD_WAVE_RANGE) ) {
            // Under 0.032 since the last output: accumulate only.
            gyro_sum_[0] += gyro_update[0];
            gyro_sum_[1] += gyro_update[1];
            gyro_sum_[2] += gyro_update[2];

            gyro_count_++;
            return false;
        }

        //时间大于一个周期范围，放入gyro_sum_后，除以个数，再赋值gyro_
        if ( time - last_gyro_ready_time_ >= target_period_ * (1 - PERIOD_WAVE_RANGE)
                && time - last_gyro_ready_time_ <= target_period_ * 2 ) {
            // Between 0.032 and 0.08: average everything collected, including this sample;
            // gyro_count_ is at least 1.
            gyro_sum_[0] += gyro_update[0];
            gyro_sum_[1] += gyro_update[1];
            gyro_sum_[2] += gyro_update[2];

            gyro_count_++;

            gyro_[0] = gyro_sum_[0] / gyro_count_;
            gyro_[1] = gyro_sum_[1] / gyro_count_;
            gyro_[2] = gyro_sum_[2] / gyro_count_;

            gyro_sum_[0] = 0;
            gyro_sum_[1] = 0;
            gyro_sum_[2] = 0;
            gyro_count_ = 0;
            last_gyro_ready_time_ = time;
            return true;
        }
        //时间跳变超过两个周期，跳变周期
        gyro_ = gyro_update;
        // A gap above 0.08 but within 1 drops the partial window and outputs the raw reading.
        last_gyro_ready_time_ = time;
        gyro_sum_[0] = 0;
        gyro_sum_[1] = 0;
        gyro_sum_[2] = 0;
        gyro_count_ = 0;
        return true;
    }
}
