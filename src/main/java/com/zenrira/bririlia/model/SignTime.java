/*
 * Attendance record for one user on one date: group, grid, shift window, clock-in and clock-out
 * times, status text and working hours. Every field is public and has a matching getter and setter
 * that only reads or assigns it, so either path can be used interchangeably. Dates and times are
 * kept as strings. Hour counts and the cycle day are ints that default to 0 when never set.
 */
package com.zenrira.bririlia.model;

/**
 * 考勤的实体
 * */
public class SignTime extends BaseBean {

        //考勤组名称
        public String attendanceGroupName;

        //日期
        public String date;
        //实际工作时长
        public int actualWorkingHours;

        //周期日
        public int cycleDay;

        //打卡状态
        public String status;
        /**
         * status2 and status3 are further status strings, stored and exposed exactly like status,
         * with no link between the three.
         */
        public String status2;
        public String status3;

        //用户姓名
        public String userName;

        //网格名称
        public String gridName;

        //标准工作时长
        public int normalWorkingHours;

        //班次结束时间
        public String shiftEndTime;

        //上班打卡时间
        public String clockIn;

        //下班打卡时间
        public String clockOut;
        //班次开始时间
        public String shiftStartTime;


        public String getAttendanceGroupName() {
                return attendanceGroupName;
        }

        public void setAttendanceGroupName(String attendanceGroupName) {
                this.attendanceGroupName = attendanceGroupName;
        }

        public String getDate() {
                return date;
        }

        public void setDate(String date) {
                this.date = date;
        }

        /**
         * Hours are whole numbers here, so a fractional duration has to be rounded before the
         * setter is called.
         */
        public int getActualWorkingHours() {
                return actualWorkingHours;
        }

        public void setActualWorkingHours(int actualWorkingHours) {
                this.actualWorkingHours = actualWorkingHours;
        }

        /**
         * Returns the cycle day as stored; no range is checked, so 0 can also mean it was never
         * set.
         */
        public int getCycleDay() {
                return cycleDay;
        }

        public void setCycleDay(int cycleDay) {
                this.cycleDay = cycleDay;
        }

        public String getStatus() {
                return status;
        }

        public void setStatus(String status) {
                this.status = status;
        }

        public String getStatus2() {
                return status2;
        }

        public void setStatus2(String status2) {
                this.status2 = status2;
        }

        public String getStatus3() {
                return status3;
        }

        public void setStatus3(String status3) {
                this.status3 = status3;
        }

        public String getUserName() {
                return userName;
        }

        public void setUserName(String userName) {
                this.userName = userName;
        }

        public String getGridName() {
                return gridName;
        }

        public void setGridName(String gridName) {
                this.gridName = gridName;
        }

        /**
         * Kept separately from actualWorkingHours; this class never compares or reconciles the
         * two.
         */
        public int getNormalWorkingHours() {
                return normalWorkingHours;
        }

        public void setNormalWorkingHours(int normalWorkingHours) {
                this.normalWorkingHours = normalWorkingHours;
        }

        public String getShiftEndTime() {
                return shiftEndTime;
        }

        public void setShiftEndTime(String shiftEndTime) {
                this.shiftEndTime = shiftEndTime;
        }

        /**
         * Clock-in and clock-out are free strings; the class checks neither their format nor their
         * order against the shift start and end.
         */
        public String getClockIn() {
                return clockIn;
        }

        public void setClockIn(String clockIn) {
                this.clockIn = clockIn;
        }

        public String getClockOut() {
                return clockOut;
        }

        public void setClockOut(String clockOut) {
                this.clockOut = clockOut;
        }

        /**
         * Like shiftEndTime, this stores whatever string is passed, null included, without
         * parsing.
         */
        public String getShiftStartTime() {
                return shiftStartTime;
        }

        public void setShiftStartTime(String shiftStartTime) {
                this.shiftStartTime = shiftStartTime;
        }
}
