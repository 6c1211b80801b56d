-- Tables of the stand-in remote database (H2 in MySQL mode), created by RdcServer at start.
-- Column names keep the spelling the app reads; config.properties holds the commands that use them.

CREATE TABLE tbl_company (
  CoName VARCHAR(100), CoAddress VARCHAR(100), CoMobile VARCHAR(20), CoTown VARCHAR(50)
);

CREATE TABLE tbl_staff (
  User_ID VARCHAR(30) PRIMARY KEY, Staff_Password VARCHAR(30), Staff_Names VARCHAR(100),
  Is_Meter_Reader CHAR(1) DEFAULT 'N'
);

CREATE TABLE tbl_service_lines (
  ServiceLineName VARCHAR(50) PRIMARY KEY, DistributionName VARCHAR(50)
);

CREATE TABLE tbl_chambers (
  ChamberName VARCHAR(50) PRIMARY KEY
);

-- One row per connection and its meter. IsGroup > 0 marks a kiosk.
CREATE TABLE tbl_connections (
  Conn_No VARCHAR(20) PRIMARY KEY, Meter_SerialNo VARCHAR(30), Mno_Number VARCHAR(20),
  Names VARCHAR(50), Surname VARCHAR(50), Mobile_No VARCHAR(20), Water_Tariff VARCHAR(30),
  Residence VARCHAR(50), ServiceLineName VARCHAR(50), DistributionName VARCHAR(50), LWS VARCHAR(20),
  IsGroup INT DEFAULT 0, Conversion_Scale INT DEFAULT 1, Initial_Reading INT DEFAULT 0,
  Conn_Status VARCHAR(10) DEFAULT 'ACTIVE'
);

-- Rate per unit of each tariff name (the names codepostreadings._selecttarifftablestring knows).
CREATE TABLE tbl_tariffs (
  Water_Tariff VARCHAR(30) PRIMARY KEY, Standard_Rate DECIMAL(12,2)
);

CREATE TABLE tbl_mandatory_charges (
  Service_ID VARCHAR(20), ServiceName VARCHAR(50), Amount DECIMAL(12,2), Water_Tariff VARCHAR(30)
);

-- Month_Code is zero-based (January = 0), Billing_Month the month's name.
CREATE TABLE tbl_meter_readings (
  RowID INT AUTO_INCREMENT PRIMARY KEY, Conn_No VARCHAR(20), Meter_SerialNo VARCHAR(30),
  Mno_Number VARCHAR(20), MemberNames VARCHAR(100), Previous_Reading INT, Current_Reading INT, Units INT,
  Conversion_Scale INT, Billing_Month VARCHAR(15), Month_Code INT, Billing_Year INT, Posted_By VARCHAR(30),
  Remarks VARCHAR(50), Invoice_No INT, Posted_On TIMESTAMP DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE tbl_meter_invoices (
  Invoice_No INT PRIMARY KEY, Invoice_Date DATE, Conn_No VARCHAR(20), Mno_Number VARCHAR(20),
  Meter_SerialNo VARCHAR(30), MemberNames VARCHAR(100), Units INT, Conversion_Scale INT,
  Billing_Month VARCHAR(15), Month_Code INT, Billing_Year INT, Invoice_Status VARCHAR(30),
  Amount DECIMAL(12,2), Paid DECIMAL(12,2), Balance DECIMAL(12,2)
);

-- Bill lines: Dr is what was charged, Cr what was paid against the bill.
CREATE TABLE tbl_bills_transaction (
  RowID INT AUTO_INCREMENT PRIMARY KEY, Invoice_No INT, Fee_ID VARCHAR(20), Conn_No VARCHAR(20),
  Mno_Number VARCHAR(20), Meter_SerialNo VARCHAR(30), TDate DATE, Transaction_Description VARCHAR(200),
  Dr DECIMAL(12,2), Cr DECIMAL(12,2), Billing_Month VARCHAR(15), Month_Code INT, Billing_Year INT
);

-- SMS outbox: the app writes here, nothing sends; Sent_Status stays 'N'.
CREATE TABLE tAPISMSTOSEND (
  RowID INT AUTO_INCREMENT PRIMARY KEY, Api_Username VARCHAR(50), Api_Password VARCHAR(50),
  Sender_ID VARCHAR(30), Message VARCHAR(1000), Phone_No VARCHAR(20), Sent_Status CHAR(1) DEFAULT 'N',
  Created_On TIMESTAMP DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE tbl_sent_billsms (
  RowID INT AUTO_INCREMENT PRIMARY KEY, Conn_No VARCHAR(20), Mno_Number VARCHAR(20), Sms_Date DATE,
  Month_Code INT, Billing_Year INT
);

CREATE TABLE tbl_DisconnectionAppAlerts (
  RowID INT AUTO_INCREMENT PRIMARY KEY, Conn_No VARCHAR(20), Alert_Date DATE, Disconnected CHAR(1) DEFAULT 'N'
);

CREATE TABLE tbl_closed_connections (
  RowID INT AUTO_INCREMENT PRIMARY KEY, Meter_SerialNo VARCHAR(30), Conn_No VARCHAR(20),
  Status VARCHAR(10), Changed_On TIMESTAMP DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE tbl_closed_conn_log (
  RowID INT AUTO_INCREMENT PRIMARY KEY, Meter_SerialNo VARCHAR(30), Conn_No VARCHAR(20),
  Reasons VARCHAR(200), Status VARCHAR(10), Meter_Reading VARCHAR(20), Logged_On TIMESTAMP DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE tbl_kiosk_operators (
  Operator_ID INT PRIMARY KEY, Conn_No VARCHAR(20), OperatorNames VARCHAR(100), Operator_Mobile VARCHAR(20),
  Operator_Status VARCHAR(10)
);

-- Cash a staff user received from a kiosk operator (Received_By = staff user id).
CREATE TABLE tbl_kiosk_payments (
  RowID INT AUTO_INCREMENT PRIMARY KEY, Operator_ID INT, ConnectionNo VARCHAR(20), Transaction_Ref VARCHAR(30),
  Received_By VARCHAR(30), Transaction_Description VARCHAR(200), Dr DECIMAL(12,2), Cr DECIMAL(12,2),
  Posted CHAR(1) DEFAULT 'N', Tdate TIMESTAMP DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE tbl_mpesa_payments (
  RowID INT AUTO_INCREMENT PRIMARY KEY, TransID VARCHAR(20), TransTime TIMESTAMP, MSISDN VARCHAR(20),
  Payer_Names VARCHAR(100), TransAmount DECIMAL(12,2), BillRefNumber VARCHAR(20)
);

CREATE TABLE tbl_operator_commissions (
  RowID INT AUTO_INCREMENT PRIMARY KEY, Conn_No VARCHAR(20), Meter_SerialNo VARCHAR(30), Tdate DATE,
  Billing_Month VARCHAR(15), Billing_Year INT, CommissionEarned DECIMAL(12,2)
);

-- Source of the kiosk cash OTP / receipt reference.
CREATE SEQUENCE otp_seq START WITH 200001;
