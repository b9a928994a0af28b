-- Stand-in data (stubs/) for the call-manager stand-in, CucmStub, loaded into an H2 in-memory database.
-- device, enduser and typemodel carry the columns that Cucm's SQL reads; line answers getLine,
-- ldapsystem answers getLdapSystem, and applicationuser holds the accounts that may call /axl/.
CREATE TABLE applicationuser (name VARCHAR(64) PRIMARY KEY, password VARCHAR(64) NOT NULL);
CREATE TABLE typemodel (enum INT PRIMARY KEY, name VARCHAR(100) NOT NULL);
CREATE TABLE enduser (pkid VARCHAR(36) PRIMARY KEY, userid VARCHAR(64) NOT NULL UNIQUE, firstname VARCHAR(64),
	middlename VARCHAR(64), lastname VARCHAR(64), telephonenumber VARCHAR(32), mailid VARCHAR(128),
	status INT, imandpresenceenable VARCHAR(5));
CREATE TABLE device (pkid VARCHAR(36) PRIMARY KEY, name VARCHAR(64) NOT NULL UNIQUE, description VARCHAR(128),
	tkmodel INT NOT NULL REFERENCES typemodel(enum), fkenduser VARCHAR(36) REFERENCES enduser(pkid));
CREATE TABLE line (pattern VARCHAR(32) PRIMARY KEY, forwardtovoicemail VARCHAR(5), duration VARCHAR(8));
CREATE TABLE ldapsystem (syncenabled VARCHAR(5), ldapserver VARCHAR(64), useridattribute VARCHAR(32));

INSERT INTO applicationuser VALUES ('axladmin', 'secret');

INSERT INTO typemodel VALUES (30016, 'Cisco 7942'), (36670, 'Cisco 8841'),
	(503, 'Cisco Unified Client Services Framework'), (36041, 'Third-party SIP Device (Basic)');

INSERT INTO enduser VALUES
	('a1c0e3f2-0001-4000-8000-000000000001', 'jsmith', 'John', NULL, 'Smith', '1001', 'jsmith@corp.example', 1, 'true'),
	('a1c0e3f2-0002-4000-8000-000000000002', 'hkim', 'Hana', NULL, 'Kim', '1002', 'hkim@corp.example', 1, 'false'),
	('a1c0e3f2-0003-4000-8000-000000000003', 'gdhong', '길동', NULL, '홍', '5882', 'gdhong@corp.example', 1, 'true'),
	('a1c0e3f2-0004-4000-8000-000000000004', 'nophone', 'No', NULL, 'Phone', NULL, 'nophone@corp.example', 1, 'false');

INSERT INTO device VALUES
	('d5e1b2c3-0001-4000-8000-000000000001', 'SEP001C42D5834F', 'John Smith 1001', 30016, 'a1c0e3f2-0001-4000-8000-000000000001'),
	('d5e1b2c3-0002-4000-8000-000000000002', 'CSFJSMITH', 'John Smith Jabber', 503, 'a1c0e3f2-0001-4000-8000-000000000001'),
	('d5e1b2c3-0003-4000-8000-000000000003', 'SEP00AABBCCDD01', 'Hana Kim 1002', 36670, 'a1c0e3f2-0002-4000-8000-000000000002'),
	('d5e1b2c3-0004-4000-8000-000000000004', 'TCT5882', '홍길동_5882', 503, 'a1c0e3f2-0003-4000-8000-000000000003'),
	('d5e1b2c3-0005-4000-8000-000000000005', 'SEP0011223344FF', 'Lobby phone', 30016, 'a1c0e3f2-0004-4000-8000-000000000004'),
	('d5e1b2c3-0006-4000-8000-000000000006', 'SIP1002', 'Hana Kim SIP', 36041, 'a1c0e3f2-0002-4000-8000-000000000002'),
	('d5e1b2c3-0007-4000-8000-000000000007', 'SEP00FFEEDDCC02', 'Spare phone', 36670, NULL);

INSERT INTO line VALUES ('1001', 'true', '20'), ('5882', 'false', '');

INSERT INTO ldapsystem VALUES ('true', 'ldap.corp.example', 'sAMAccountName');
