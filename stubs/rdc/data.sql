-- Sample data of the stand-in remote database. Periods are relative to today: @LY is last year.
-- Staff: reader/reader123 (meter reader), clerk/clerk123 (not a reader).
-- 1001 private with readings (last: March of last year, 165); 1002 private and new (no readings, initial 15);
-- 1003 private with an active disconnection alert; 1004 private with an unknown tariff (DOMESTIC_X);
-- 1005 private and CLOSED; 2001 kiosk (IsGroup 1, operator 501, payments KP0001/KP0002, M-Pesa, commissions).
SET @LY = EXTRACT(YEAR FROM CURRENT_DATE) - 1;

INSERT INTO tbl_company VALUES ('KKWP Water Services', 'P.O. Box 123-60100', '0700123456', 'Embu');

INSERT INTO tbl_staff VALUES ('reader', 'reader123', 'Mary Wanjiru', 'Y');
INSERT INTO tbl_staff VALUES ('clerk', 'clerk123', 'Peter Mwangi', 'N');

INSERT INTO tbl_service_lines VALUES ('Main Line A', 'North Distribution');
INSERT INTO tbl_service_lines VALUES ('Main Line B', 'South Distribution');
INSERT INTO tbl_chambers VALUES ('Upper Chamber');
INSERT INTO tbl_chambers VALUES ('Lower Chamber');
INSERT INTO tbl_chambers VALUES ('Market Chamber');

-- Conn_No, Meter_SerialNo, Mno_Number, Names, Surname, Mobile_No, Water_Tariff, Residence, ServiceLineName,
-- DistributionName, LWS, IsGroup, Conversion_Scale, Initial_Reading, Conn_Status
INSERT INTO tbl_connections VALUES ('1001', 'MTR-1001', 'M-001', 'John', 'Kamau', '0712000001', 'PRIVATE',
  'Upper Chamber', 'Main Line A', 'North Distribution', 'LWS-01', 0, 1, 80, 'ACTIVE');
INSERT INTO tbl_connections VALUES ('1002', 'MTR-1002', 'M-002', 'Grace', 'Njeri', '0712000002', 'PRIVATE',
  'Lower Chamber', 'Main Line A', 'North Distribution', 'LWS-01', 0, 1, 15, 'ACTIVE');
INSERT INTO tbl_connections VALUES ('1003', 'MTR-1003', 'M-003', 'Samuel', 'Otieno', '0712000003', 'PRIVATE',
  'Upper Chamber', 'Main Line B', 'South Distribution', 'LWS-02', 0, 1, 30, 'ACTIVE');
INSERT INTO tbl_connections VALUES ('1004', 'MTR-1004', 'M-004', 'Alice', 'Wambui', '0712000004', 'DOMESTIC_X',
  'Lower Chamber', 'Main Line A', 'North Distribution', 'LWS-01', 0, 1, 5, 'ACTIVE');
INSERT INTO tbl_connections VALUES ('1005', 'MTR-1005', 'M-005', 'David', 'Kiprop', '0712000005', 'PRIVATE',
  'Lower Chamber', 'Main Line B', 'South Distribution', 'LWS-02', 0, 1, 0, 'ACTIVE');
INSERT INTO tbl_connections VALUES ('2001', 'KSK-2001', 'M-101', 'Market', 'Kiosk', '0712000101', 'KIOSKS_TARRIF',
  'Market Chamber', 'Main Line B', 'South Distribution', 'LWS-03', 1, 1, 500, 'ACTIVE');

INSERT INTO tbl_tariffs VALUES ('PRIVATE', 100), ('SPECIAL_A', 80), ('SPECIAL_B', 85), ('SPECIAL_C', 90),
  ('SPECIAL_D', 95), ('KIOSKS_TARRIF', 60), ('CHAMBER_TARRIF', 70), ('SPECIAL_KIOSKS', 55), ('CONTRACTORS', 120),
  ('KITHUENE EXTENSION', 65);

INSERT INTO tbl_mandatory_charges VALUES ('SRV-01', 'Meter Rent', 50, 'PRIVATE'), ('SRV-02', 'Sewer Levy', 30, 'PRIVATE'),
  ('SRV-03', 'Meter Rent', 50, 'KIOSKS_TARRIF');

-- Readings (Conn, Meter, Mno, Names, Prev, Cur, Units, Scale, Month, MonthCode, Year, PostedBy, Remarks, Invoice)
INSERT INTO tbl_meter_readings (Conn_No, Meter_SerialNo, Mno_Number, MemberNames, Previous_Reading, Current_Reading,
  Units, Conversion_Scale, Billing_Month, Month_Code, Billing_Year, Posted_By, Remarks, Invoice_No) VALUES
  ('1001', 'MTR-1001', 'M-001', 'John Kamau', 80, 100, 20, 1, 'January', 0, @LY, 'reader', 'None', 1),
  ('1001', 'MTR-1001', 'M-001', 'John Kamau', 100, 130, 30, 1, 'February', 1, @LY, 'reader', 'None', 2),
  ('1001', 'MTR-1001', 'M-001', 'John Kamau', 130, 165, 35, 1, 'March', 2, @LY, 'reader', 'None', 3),
  ('1003', 'MTR-1003', 'M-003', 'Samuel Otieno', 30, 55, 25, 1, 'March', 2, @LY, 'reader', 'None', 4),
  ('1004', 'MTR-1004', 'M-004', 'Alice Wambui', 5, 20, 15, 1, 'March', 2, @LY, 'reader', 'None', 5),
  ('1005', 'MTR-1005', 'M-005', 'David Kiprop', 0, 12, 12, 1, 'March', 2, @LY, 'reader', 'None', 6),
  ('2001', 'KSK-2001', 'M-101', 'Market Kiosk', 500, 620, 120, 1, 'November', 10, @LY, 'reader', 'None', 7),
  ('2001', 'KSK-2001', 'M-101', 'Market Kiosk', 620, 700, 80, 1, 'December', 11, @LY, 'reader', 'None', 8);

INSERT INTO tbl_meter_invoices SELECT Invoice_No, CAST(CONCAT(Billing_Year, '-', LPAD(CAST(Month_Code + 1 AS VARCHAR), 2, '0'), '-28') AS DATE),
  Conn_No, Mno_Number, Meter_SerialNo, MemberNames, Units, Conversion_Scale, Billing_Month, Month_Code, Billing_Year,
  'Payment Pending', Units * CASE WHEN Conn_No = '2001' THEN 60 ELSE 100 END, 0,
  Units * CASE WHEN Conn_No = '2001' THEN 60 ELSE 100 END FROM tbl_meter_readings;

INSERT INTO tbl_bills_transaction (Invoice_No, Fee_ID, Conn_No, Mno_Number, Meter_SerialNo, TDate,
  Transaction_Description, Dr, Cr, Billing_Month, Month_Code, Billing_Year)
  SELECT Invoice_No, CONCAT('BILL-000', Invoice_No), Conn_No, Mno_Number, Meter_SerialNo, Invoice_Date,
  CONCAT('Water Bill for the Month Of ', Billing_Month, ' ', Billing_Year, ' invoice no  ', Invoice_No, ' (Billed)'),
  Amount, 0, Billing_Month, Month_Code, Billing_Year FROM tbl_meter_invoices;
INSERT INTO tbl_bills_transaction (Invoice_No, Fee_ID, Conn_No, Mno_Number, Meter_SerialNo, TDate,
  Transaction_Description, Dr, Cr, Billing_Month, Month_Code, Billing_Year) VALUES
  (1, 'PAY-0001', '1001', 'M-001', 'MTR-1001', CAST(CONCAT(@LY, '-02-10') AS DATE), 'Payment received', 0, 2000,
  'February', 1, @LY);

-- Connection 1003 has an active disconnection alert; connection 1005 is closed.
INSERT INTO tbl_DisconnectionAppAlerts (Conn_No, Alert_Date, Disconnected) VALUES ('1003', CURRENT_DATE, 'N');
INSERT INTO tbl_closed_connections (Meter_SerialNo, Conn_No, Status) VALUES ('MTR-1005', '1005', 'CLOSED');

INSERT INTO tbl_kiosk_operators VALUES (501, '2001', 'Jane Akinyi', '0722000501', 'ACTIVE');
INSERT INTO tbl_kiosk_payments (Operator_ID, ConnectionNo, Transaction_Ref, Received_By, Transaction_Description,
  Dr, Cr, Posted, Tdate) VALUES
  (501, '2001', 'KP0001', 'clerk', 'Payment from Jane Akinyi', 0, 300, 'Y', DATEADD('DAY', -2, LOCALTIMESTAMP(0))),
  (501, '2001', 'KP0002', 'reader', 'Payment from Jane Akinyi', 0, 500, 'N', LOCALTIMESTAMP(0));
INSERT INTO tbl_mpesa_payments (TransID, TransTime, MSISDN, Payer_Names, TransAmount, BillRefNumber) VALUES
  ('QK1A2B3C4D', DATEADD('DAY', -3, LOCALTIMESTAMP(0)), '254722000501', 'Jane Akinyi', 1000, '2001'),
  ('QK5E6F7G8H', DATEADD('DAY', -1, LOCALTIMESTAMP(0)), '254722000501', 'Jane Akinyi', 750, '2001');
INSERT INTO tbl_operator_commissions (Conn_No, Meter_SerialNo, Tdate, Billing_Month, Billing_Year, CommissionEarned)
  VALUES ('2001', 'KSK-2001', CAST(CONCAT(@LY, '-11-30') AS DATE), 'November', @LY, 720),
  ('2001', 'KSK-2001', CAST(CONCAT(@LY, '-12-31') AS DATE), 'December', @LY, 480);
